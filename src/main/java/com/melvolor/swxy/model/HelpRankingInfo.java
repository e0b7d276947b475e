/*
 * Data holder for a ranking response: a message, two flags and a list of TopinfoBean entries. Each
 * entry holds a user's avatar, nickname, role flags, ranking and order count. Nothing here sorts
 * the list or checks that ranking matches list position, so the entry at index 0 may carry any
 * ranking value, and the display order simply follows the list as set.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class HelpRankingInfo {

    private String msg;
    private boolean success;
    private boolean tokenresult;

    /**
     * Null until set, and stored by reference, so later changes by the caller to the same list
     * show through getTopinfo().
     */
    private List<TopinfoBean> Topinfo;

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

    public List<TopinfoBean> getTopinfo() {
        return Topinfo;
    }

    public void setTopinfo(List<TopinfoBean> Topinfo) {
        this.Topinfo = Topinfo;
    }

    /**
     * One ranking row; the role flags are ints, as in the detail records, and no accessor derives
     * one field from another.
     */
    public static class TopinfoBean {
        private String headimg;
        private String nickname;
        private int is_student;
        private int is_platform;
        private int is_deliver;
        /**
         * The rank is a plain int with a default of 0, so an entry whose rank was never set reads
         * as rank 0.
         */
        private int ranking;

        /**
         * The order count is an int; negatives are accepted because the setter does not check.
         */
        private int ordercount;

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

        public int getOrdercount() {
            return ordercount;
        }

        public void setOrdercount(int ordercount) {
            this.ordercount = ordercount;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }
    }
}
