/*
 * Models a reward-list response: a success flag and a list of RewardinfoBean entries, each with an
 * id, title, content, publish time and one image. It has no tokenresult or msg field.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class ServiceRewardInfo {

    private boolean success;
    /**
     * Null when the key is missing from parsed JSON, so callers check it before iterating.
     */
    private List<RewardinfoBean> Rewardinfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RewardinfoBean> getRewardinfo() {
        return Rewardinfo;
    }

    public void setRewardinfo(List<RewardinfoBean> Rewardinfo) {
        this.Rewardinfo = Rewardinfo;
    }

    public static class RewardinfoBean {
        private int rewardid;
        private String title;
        private String content;
        /**
         * pubtime stays an unparsed String, so ordering by time needs TimeUtils.getTimeStamp or
         * similar parsing.
         */
        private String pubtime;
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

        public String getPubtime() {
            return pubtime;
        }

        public void setPubtime(String pubtime) {
            this.pubtime = pubtime;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }
    }
}
