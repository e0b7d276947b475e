/*
 * Holds a personal on-the-way list result as plain mutable state: a message, two boolean flags and
 * a list of OtwInfoBean entries. Setters store their arguments and getters return them unchanged,
 * with no validation, copying or derived values.
 */
package com.melvolor.swxy.model;

import java.util.List;

/**
 * 个人同程的info
 */

public class MyOnTheWayInfo {
    private String msg;
    private boolean success;
    private boolean tokenresult;
    /**
     * Null until setOtwInfo runs; the same list reference goes in and comes out, so changes a
     * caller makes to it are shared.
     */
    private List<OtwInfoBean> OtwInfo;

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

    public List<OtwInfoBean> getOtwInfo() {
        return OtwInfo;
    }

    public void setOtwInfo(List<OtwInfoBean> OtwInfo) {
        this.OtwInfo = OtwInfo;
    }

    /**
     * A flat record for one entry, mixing ints, a float and strings, with a getter and setter for
     * each field.
     */
    public static class OtwInfoBean {

        private int otwid;
        private String otwtitle;
        private String otworigin;
        private String otwstarttime;
        private String areaname;
        /**
         * The amount is a string, so it keeps whatever format it was set with.
         */
        private String otwpay;
        private String headimg;
        /**
         * A float rating, matching the help-list beans rather than the int used in the profile
         * beans.
         */
        private float evaluate;
        private int otwstatus;
        /**
         * A String here, while viewcount is an int in the help beans, so sorting or summing it
         * needs parsing first; a non-numeric value is not rejected.
         */
        private String viewcount;
        /**
         * An int flag whose values this class does not define.
         */
        private int is_platform;
        /**
         * Kept as free text with no format check.
         */
        private String telephone;

        public int getOtwid() {
            return otwid;
        }

        public void setOtwid(int otwid) {
            this.otwid = otwid;
        }

        public int getIs_platform() {
            return is_platform;
        }

        public void setIs_platform(int is_platform) {
            this.is_platform = is_platform;
        }

        public String getViewcount() {
            return viewcount;
        }

        public void setViewcount(String viewcount) {
            this.viewcount = viewcount;
        }

        public String getOtwtitle() {
            return otwtitle;
        }

        public void setOtwtitle(String otwtitle) {
            this.otwtitle = otwtitle;
        }

        public String getOtworigin() {
            return otworigin;
        }

        public void setOtworigin(String otworigin) {
            this.otworigin = otworigin;
        }

        public String getOtwstarttime() {
            return otwstarttime;
        }

        public void setOtwstarttime(String otwstarttime) {
            this.otwstarttime = otwstarttime;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public String getOtwpay() {
            return otwpay;
        }

        public void setOtwpay(String otwpay) {
            this.otwpay = otwpay;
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

        public int getOtwstatus() {
            return otwstatus;
        }

        public void setOtwstatus(int otwstatus) {
            this.otwstatus = otwstatus;
        }


        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
}
