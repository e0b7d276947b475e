/*
 * Models an area list response: success and tokenresult flags with a list of AreaInfoBean pairs,
 * each an int areaid and an areaname.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class UserCampusInfo {

    private boolean success;
    private boolean tokenresult;
    /**
     * Null when the key is absent from parsed JSON, so check it before iterating.
     */
    private List<AreaInfoBean> AreaInfo;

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

    public List<AreaInfoBean> getAreaInfo() {
        return AreaInfo;
    }

    public void setAreaInfo(List<AreaInfoBean> AreaInfo) {
        this.AreaInfo = AreaInfo;
    }

    public static class AreaInfoBean {
        /**
         * areaid defaults to 0 when missing, so a 0 may mean no id was sent.
         */
        private int areaid;
        private String areaname;

        public int getAreaid() {
            return areaid;
        }

        public void setAreaid(int areaid) {
            this.areaid = areaid;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }
    }
}
