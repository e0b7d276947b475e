/*
 * Holds one personal-profile result as plain mutable state: a message, two boolean flags and a
 * single PersonalInfoBean that carries identity, image, rating, three int flags and order counts.
 * Setters store their arguments and getters return them unchanged, with no checks and no derived
 * values.
 */
package com.melvolor.swxy.model;

/**
 * 个人基础信息的model
 */

public class MyFragmentInfo {

    private String msg;
    private boolean success;
    private boolean tokenresult;
    /**
     * A single object, not a list, and null until setPersonalInfo runs, so readers must check it
     * before use.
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

        private int userid;
        private String headimg;
        /**
         * An int here, so unlike the float evaluate of the help entries it cannot hold a
         * fractional rating.
         */
        private int evaluate;
        private String nickname;
        /**
         * is_student, is_platform and is_deliver are ints rather than booleans, and this class
         * gives no meaning to any particular value.
         */
        private int is_student;
        private int is_platform;
        private int is_deliver;
        private int order_receive;
        private int order_publish;
        /**
         * Stored on its own, so nothing ties it to order_receive plus order_publish; for example,
         * values of 2 and 3 may sit beside any allcount.
         */
        private int allcount;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public int getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(int evaluate) {
            this.evaluate = evaluate;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getIs_student() {
            return is_student;
        }

        public void setIs_student(int is_student) {
            this.is_student = is_student;
        }

        public int getIs_platform() {
            return is_platform;
        }

        public void setIs_platform(int is_platform) {
            this.is_platform = is_platform;
        }

        public int getIs_deliver() {
            return is_deliver;
        }

        public void setIs_deliver(int is_deliver) {
            this.is_deliver = is_deliver;
        }

        public int getOrder_receive() {
            return order_receive;
        }

        public void setOrder_receive(int order_receive) {
            this.order_receive = order_receive;
        }

        public int getOrder_publish() {
            return order_publish;
        }

        public void setOrder_publish(int order_publish) {
            this.order_publish = order_publish;
        }

        public int getAllcount() {
            return allcount;
        }

        public void setAllcount(int allcount) {
            this.allcount = allcount;
        }
    }
}
