/*
 * Holds a personal order-list result as plain mutable state: a message, two boolean flags and a
 * list of HelpInfoBean entries. Each setter stores its argument and each getter returns it
 * unchanged, so nothing is checked, copied or computed.
 */
package com.melvolor.swxy.model;

import java.util.List;

/**
 * Keeps the same three top-level fields (msg, success and tokenresult) as the other list results,
 * but it is an unrelated type with no shared base.
 */
public class MyOrderInfo {
    private String msg;
    private boolean success;
    private boolean tokenresult;
    /**
     * Null until setHelpInfo runs. The element type is MyOrderInfo.HelpInfoBean, not
     * MyHelpInfo.HelpInfoBean, even though the field name matches.
     */
    private List<HelpInfoBean> HelpInfo;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isTokenresult() {
        return tokenresult;
    }

    public void setTokenresult(boolean tokenresult) {
        this.tokenresult = tokenresult;
    }

    public List<HelpInfoBean> getHelpInfo() {
        return HelpInfo;
    }

    public void setHelpInfo(List<HelpInfoBean> HelpInfo) {
        this.HelpInfo = HelpInfo;
    }

    /**
     * Carries the same fields as MyHelpInfo.HelpInfoBean, except that the int status takes the
     * place of helpstatus.
     */
    public static class HelpInfoBean {
        private int helpid;
        private String helptypename;
        private String helptitle;
        private String helpdestination;
        private String helpdeadline;
        /**
         * The amount is kept as a string, with no parsing or format check.
         */
        private String helpcash;
        private String headimg;
        private float evaluate;
        private String areaname;
        private int viewcount;
        /**
         * An int whose values are not defined or checked here.
         */
        private int status;

        public int getHelpid() {
            return helpid;
        }

        public void setHelpid(int helpid) {
            this.helpid = helpid;
        }

        public String getHelptypename() {
            return helptypename;
        }

        public void setHelptypename(String helptypename) {
            this.helptypename = helptypename;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getHelptitle() {
            return helptitle;
        }

        public void setHelptitle(String helptitle) {
            this.helptitle = helptitle;
        }

        public String getHelpdestination() {
            return helpdestination;
        }

        public void setHelpdestination(String helpdestination) {
            this.helpdestination = helpdestination;
        }

        public String getHelpdeadline() {
            return helpdeadline;
        }

        public void setHelpdeadline(String helpdeadline) {
            this.helpdeadline = helpdeadline;
        }

        public String getHelpcash() {
            return helpcash;
        }

        public void setHelpcash(String helpcash) {
            this.helpcash = helpcash;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public float getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(float evaluate) {
            this.evaluate = evaluate;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public int getViewcount() {
            return viewcount;
        }

        public void setViewcount(int viewcount) {
            this.viewcount = viewcount;
        }
    }
}
