/*
 * Models a school list response: a success flag and a list of SchoolInfoBean entries, each an int
 * schoolid with its schoolname. It has no tokenresult field.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class UserChoiceSchoolInfo {

    private boolean success;
    /**
     * Null when absent; when parsed by Gson, the key must be spelled SchoolInfo exactly.
     */
    private List<SchoolInfoBean> SchoolInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<SchoolInfoBean> getSchoolInfo() {
        return SchoolInfo;
    }

    public void setSchoolInfo(List<SchoolInfoBean> SchoolInfo) {
        this.SchoolInfo = SchoolInfo;
    }

    public static class SchoolInfoBean {
        private int schoolid;
        private String schoolname;

        public int getSchoolid() {
            return schoolid;
        }

        public void setSchoolid(int schoolid) {
            this.schoolid = schoolid;
        }

        public String getSchoolname() {
            return schoolname;
        }

        public void setSchoolname(String schoolname) {
            this.schoolname = schoolname;
        }
    }
}
