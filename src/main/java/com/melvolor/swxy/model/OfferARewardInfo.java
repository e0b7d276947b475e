/*
 * Holds a message, success and tokenresult flags, and a list of entry records, each made of an int
 * id and five strings. The list is stored and returned by reference with no checks.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class OfferARewardInfo {

    private String msg;
    private boolean success;
    private boolean tokenresult;
    /**
     * Null until setRewardInfo runs, which is distinct from an empty list. The getter returns the
     * caller's own list, not a copy.
     */
    private List<RewardInfoBean> RewardInfo;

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

    public List<RewardInfoBean> getRewardInfo() {
        return RewardInfo;
    }

    public void setRewardInfo(List<RewardInfoBean> RewardInfo) {
        this.RewardInfo = RewardInfo;
    }

    public static class RewardInfoBean {
        /**
         * Defaults to 0 when unset, so an unset id reads the same as a real id of 0.
         */
        private int rewardid;
        private String title;
        private String content;
        /**
         * reward and deadline are strings, so no numeric or date handling happens here, and their
         * text is kept exactly as set.
         */
        private String reward;
        private String deadline;
        /**
         * Each entry has one img1 field, unlike the detail record in OfferARewardItmeDetailsInfo,
         * which has img1 to img3.
         */
        private String img1;

        public int getRewardid() {
            return rewardid;
        }

        public void setRewardid(int rewardid) {
            this.rewardid = rewardid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }
    }
}
