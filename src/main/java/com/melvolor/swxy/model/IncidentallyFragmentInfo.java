/*
 * Data holder for a list response: a message, two flags and a list of OtwInfoBean summary entries.
 * Each entry holds an id, platform flag, view count, title, origin, start time, pay, avatar,
 * rating, status and area name, all through plain getters and setters. The list and every field
 * stay at their Java defaults until set, so null checks on the list and on the String fields fall
 * to the caller.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class IncidentallyFragmentInfo {

    private String msg;
    private boolean success;
    private boolean tokenresult;

    /**
     * Null until setOtwInfo runs; an empty list is kept as empty rather than turned into null.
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
     * Summary record; unlike HelpListInfo.HelpInfoBean it carries is_platform and otworigin, but
     * no type name or destination.
     */
    public static class OtwInfoBean {
        private int otwid;
        private int is_platform;
        /**
         * viewcount is a String here, so a count like "12" must be parsed before comparing;
         * compared as Strings, "100" sorts before "20".
         */
        private String viewcount;
        private String otwtitle;
        private String otworigin;
        /**
         * The start time is an unparsed String with no format enforced.
         */
        private String otwstarttime;
        /**
         * Pay is kept as a String, holding whatever text was set, without any numeric check.
         */
        private String otwpay;
        private String headimg;
        /**
         * A float rating, the same type as in the help records.
         */
        private float evaluate;
        /**
         * A status int with no range check; it reads 0 when never set.
         */
        private int otwstatus;
        private String areaname;

		public String getAreaname() {
			return areaname;
		}

		public void setAreaname(String areaname) {
			this.areaname = areaname;
		}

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
    }
}
