/*
 * Holds one map-help result as plain mutable state: a message string, two boolean flags and a list
 * of HelpmapBean entries, each a flat record of strings, ints and one float. Nothing is computed,
 * checked or copied: every setter stores its argument as given and every getter hands back that
 * same value. All meaning of the fields therefore lives in the code that fills and reads them.
 * Until a setter runs, object fields read as null, booleans as false and numbers as 0.
 */
package com.melvolor.swxy.model;

import java.util.List;

/**
 * 地图帮助的info
 */

public class MapHelpInfo {

    /**
     * msg, success and tokenresult are set independently, and nothing here keeps them consistent
     * with each other or with the list.
     */
    private String msg;
    private boolean success;
    private boolean tokenresult;
    /**
     * Stays null until setHelpmap is called, so a missing list and an empty list are two distinct
     * states that readers must each handle.
     */
    private List<HelpmapBean> Helpmap;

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

    /**
     * Returns the stored reference itself, so a caller that adds to or removes from it changes
     * this object's list as well.
     */
    public List<HelpmapBean> getHelpmap() {
        return Helpmap;
    }

    /**
     * Keeps the caller's list rather than a copy; later changes the caller makes to that list show
     * up here.
     */
    public void setHelpmap(List<HelpmapBean> Helpmap) {
        this.Helpmap = Helpmap;
    }

    /**
     * One map entry holding two coordinate pairs, help* and true*, with no link kept between them,
     * plus a distance that is stored as given rather than computed from either pair.
     */
    public static class HelpmapBean {
        private int helpstatus;
        private int helpid;
        private String helptypename;
        private String helptitle;
        private String areaname;
        /**
         * The coordinates are text, so a reader must parse them before doing any arithmetic, and a
         * malformed value is not rejected when set.
         */
        private String helplongitude;
        private String helplatitude;
        private String truelongitude;
        private String truelatitude;
        /**
         * Whole numbers only, since the field is an int.
         */
        private int distance;
        private String helpdestination;
        private String helpdeadline;
        /**
         * helpcash is a string, not a number, so an amount keeps whatever format it was set with.
         */
        private String helpcash;
        private String headimg;
        /**
         * A float here, whereas evaluate in MyFragmentInfo.PersonalInfoBean is an int.
         */
        private float evaluate;
        private int viewcount;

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

        public String getHelplongitude() {
            return helplongitude;
        }

        public void setHelplongitude(String helplongitude) {
            this.helplongitude = helplongitude;
        }

        public String getHelplatitude() {
            return helplatitude;
        }

        public void setHelplatitude(String helplatitude) {
            this.helplatitude = helplatitude;
        }

        public String getTruelongitude() {
            return truelongitude;
        }

        public void setTruelongitude(String truelongitude) {
            this.truelongitude = truelongitude;
        }

        public String getTruelatitude() {
            return truelatitude;
        }

        public void setTruelatitude(String truelatitude) {
            this.truelatitude = truelatitude;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }
    }
}
