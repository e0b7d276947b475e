/*
 * Data holder for a response with a message, a success flag and a list of applicants, each
 * applicant holding a numeric user id and a nickname; it has only fields, getters and setters and
 * does no checking.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class AssistCertificationInfo {

    private String msg;
    private boolean success;
    /**
     * List of applicant entries; null until set.
     */
    private List<ApplylistBean> Applylist;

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

    public List<ApplylistBean> getApplylist() {
        return Applylist;
    }

    public void setApplylist(List<ApplylistBean> Applylist) {
        this.Applylist = Applylist;
    }

    /**
     * One applicant: userid and nickname.
     */
    public static class ApplylistBean {
        private int userid;
        private String nickname;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
