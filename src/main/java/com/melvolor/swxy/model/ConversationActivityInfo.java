/*
 * Carries two boolean flags and one nested record of three strings. All of them are filled by
 * setters and returned as stored, and nothing is validated or derived.
 */
package com.melvolor.swxy.model;

public class ConversationActivityInfo {

    private boolean success;
    /**
     * Like success, this defaults to false until set, so an unset flag reads the same as an
     * explicit false.
     */
    private boolean tokenresult;
    /**
     * Null until setPersonalInfo runs. getPersonalInfo returns this same instance, so changes made
     * through it show here too.
     */
    private PersonalInfoBean PersonalInfo;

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

    /**
     * Three independent strings with no constraints, and any of them may be null.
     */
    public static class PersonalInfoBean {
        private String rongid;
        private String nickname;
        private String headimg;

        public String getRongid() {
            return rongid;
        }

        public void setRongid(String rongid) {
            this.rongid = rongid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }
    }
}
