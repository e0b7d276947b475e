/*
 * Models a personal-profile response: a message, success and tokenresult flags, and one
 * PersonalInfoBean. That bean holds a head image, nickname, sex, school year, school id and name,
 * area name, dormitory and rongid. It only stores values. When parsed with Utils.jsonFromJson,
 * Gson binds each field to the JSON key of identical spelling, so renaming a field silently leaves
 * it at its default.
 */
package com.melvolor.swxy.model;

public class UserInfosInfo {

    private String msg;
    private boolean success;
    private boolean tokenresult;
    /**
     * Null when the response lacks this key, so callers must check it before reading any profile
     * field.
     */
    private PersonalInfoBean PersonalInfo;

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

    public PersonalInfoBean getPersonalInfo() {
        return PersonalInfo;
    }

    public void setPersonalInfo(PersonalInfoBean PersonalInfo) {
        this.PersonalInfo = PersonalInfo;
    }

    public static class PersonalInfoBean {
        private String headimg;
        private String nickname;
        /**
         * sex is free text here, while UserSex pairs an int id with a name; mapping between the
         * two is left to callers.
         */
        private String sex;
        /**
         * schoolyear and schoolid are ints that default to 0 when missing.
         */
        private int schoolyear;
        private int schoolid;
        /**
         * Both schoolid and schoolname are kept, matching the pairing in
         * UserChoiceSchoolInfo.SchoolInfoBean.
         */
        private String schoolname;
        private String areaname;
        private String dormitory;
        private String rongid;

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getSchoolyear() {
            return schoolyear;
        }

        public void setSchoolyear(int schoolyear) {
            this.schoolyear = schoolyear;
        }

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

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public String getDormitory() {
            return dormitory;
        }

        public void setDormitory(String dormitory) {
            this.dormitory = dormitory;
        }

        public String getRongid() {
            return rongid;
        }

        public void setRongid(String rongid) {
            this.rongid = rongid;
        }
    }
}
