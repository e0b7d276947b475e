/*
 * Holds a personal help-list result as plain mutable state: a message, two boolean flags and a
 * list of HelpInfoBean entries. Every setter stores its argument and every getter returns it
 * unchanged, so nothing is validated, copied or derived.
 */
package com.melvolor.swxy.model;

import java.util.List;

/**
 * 个人帮助的info
 */

public class MyHelpInfo {

    private String msg;
    private boolean success;
    private boolean tokenresult;
    /**
     * Null until setHelpInfo runs; the getter returns this same reference, so changes a caller
     * makes to the list are seen here.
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
     * Carries the same fields as MapHelpInfo.HelpmapBean except the four coordinates and the
     * distance. It is still a separate type, so an entry of one cannot be used where the other is
     * expected.
     */
    public static class HelpInfoBean {
        private int viewcount;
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
        /**
         * An int whose values this class does not define or check.
         */
        private int helpstatus;
        private String areaname;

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

        public int getHelpstatus() {
            return helpstatus;
        }

        public void setHelpstatus(int helpstatus) {
            this.helpstatus = helpstatus;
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

        public int getViewcount() {
            return viewcount;
        }

        public void setViewcount(int viewcount) {
            this.viewcount = viewcount;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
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


    }
}
