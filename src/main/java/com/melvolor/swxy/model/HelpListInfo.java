/*
 * Data holder for a list response: a message, two flags and a list of HelpInfoBean summary
 * entries. Each entry holds an id, type name, title, destination, deadline, cash, view count,
 * avatar, rating, status and area name. The list reference is stored as passed in and is null
 * until set. An empty result and an absent one therefore differ: the first gives a list of size 0,
 * the second gives null.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class HelpListInfo {

    private String msg;
    private boolean success;
    private boolean tokenresult;

    /**
     * Shares the name HelpInfo and the nested class name HelpInfoBean with HelpItemDetailedInfo,
     * but here it is a List of a different nested class.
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
     * List-entry record with no equals or hashCode, so two entries with the same helpid compare
     * unequal, and duplicates in the list are not collapsed.
     */
    public static class HelpInfoBean {
        private int helpid;
        private String helptypename;
        /**
         * viewcount is an int here but a String in IncidentallyFragmentInfo.OtwInfoBean, so code
         * shared between the two lists cannot read it the same way.
         */
        private int viewcount;
        private String helptitle;
        private String helpdestination;
        private String helpdeadline;
        /**
         * The cash amount is a String, stored exactly as given with no numeric check.
         */
        private String helpcash;
        private String headimg;
        /**
         * A float, matching HelpItemDetailedInfo, so a rating like 3.7 is kept intact.
         */
        private float evaluate;
        private int helpstatus;

        /**
         * Declared apart from the other fields but handled the same way: a plain String that is
         * null until set.
         */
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

        public int getViewcount() {
            return viewcount;
        }

        public void setViewcount(int viewcount) {
            this.viewcount = viewcount;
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

        public int getHelpstatus() {
            return helpstatus;
        }

        public void setHelpstatus(int helpstatus) {
            this.helpstatus = helpstatus;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }
    }
}
