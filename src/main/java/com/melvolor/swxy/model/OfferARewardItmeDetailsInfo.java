/*
 * Holds one detail record plus success and tokenresult flags. The nested record begins with the
 * same ten fields, phone through rongid, as the record in PublishBooksItmeDetailsInfo, then adds
 * title, reward, deadline, content and three img fields. Every field is set and read through its
 * own accessor, and nothing is validated or derived.
 */
package com.melvolor.swxy.model;

public class OfferARewardItmeDetailsInfo {

    private boolean success;
    /**
     * Defaults to false and is set independently of success.
     */
    private boolean tokenresult;
    /**
     * A single record, not a list. It is null until setRewardinfo runs, and the getter returns
     * that same instance.
     */
    private RewardinfoBean Rewardinfo;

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

    public RewardinfoBean getRewardinfo() {
        return Rewardinfo;
    }

    public void setRewardinfo(RewardinfoBean Rewardinfo) {
        this.Rewardinfo = Rewardinfo;
    }

    public static class RewardinfoBean {
        private String phone;
        private String headimg;
        private String nickname;
        /**
         * Stored as a float, so a value such as 4.7 reads back as about 4.69999981. Rounding for
         * display is left to callers.
         */
        private float evaluate;
        /**
         * order_receive and order_publish are plain ints with no lower bound, so negatives are
         * accepted as given.
         */
        private int order_receive;
        private int order_publish;
        /**
         * The is_ fields are ints rather than booleans, so values other than 0 and 1 are stored
         * without complaint.
         */
        private int is_student;
        private int is_platform;
        private int is_deliver;
        private String rongid;
        private String title;
        /**
         * reward is a string and is never parsed or rounded here. This record also has no int id,
         * unlike RewardInfoBean in OfferARewardInfo.
         */
        private String reward;
        private String deadline;
        private String content;
        /**
         * img1 to img3 are three fixed fields with no count or list, and any that are not set stay
         * null.
         */
        private String img1;
        private String img2;
        private String img3;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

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

        public float getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(float evaluate) {
            this.evaluate = evaluate;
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

        public String getRongid() {
            return rongid;
        }

        public void setRongid(String rongid) {
            this.rongid = rongid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getImg3() {
            return img3;
        }

        public void setImg3(String img3) {
            this.img3 = img3;
        }
    }
}
