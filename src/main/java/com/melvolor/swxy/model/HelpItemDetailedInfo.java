/*
 * Data holder for one detail response: a message, two flags and a single nested HelpInfoBean. The
 * nested record joins the publisher's profile (avatar, nickname, rating, role flags, order
 * counters, rongid) with the entry's own data (id, status, times, money amounts, content, phone).
 * There are only getters and setters, so every field keeps its Java default until set. This
 * HelpInfoBean is a different class from HelpListInfo.HelpInfoBean; they share a simple name but
 * not their fields, so imports must pick the right one.
 */
package com.melvolor.swxy.model;

public class HelpItemDetailedInfo {

    private String msg;
    private boolean success;
    private boolean tokenresult;

    /**
     * A single record rather than a list; it is null until setHelpInfo is called, so getHelpInfo()
     * must be null-checked.
     */
    private HelpInfoBean HelpInfo;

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

    public HelpInfoBean getHelpInfo() {
        return HelpInfo;
    }

    public void setHelpInfo(HelpInfoBean HelpInfo) {
        this.HelpInfo = HelpInfo;
    }

    /**
     * Detail form of the record. Compared with the list entry it lacks helptypename, helptitle,
     * helpdestination, viewcount and areaname, and it adds nickname, role flags, counters, rongid,
     * publishtime, helpprepay, helpcontent and helpphone.
     */
    public static class HelpInfoBean {
        private int helpid;
        private String headimg;
        /**
         * Status is a bare int with no constants or range check; 0 is both the default and a
         * status that can be stored.
         */
        private int helpstatus;
        /**
         * A float rating, so a value such as 4.5 is kept; formatting it for display is left to
         * callers.
         */
        private float evaluate;
        private String nickname;
        private int is_student;
        private int is_platform;
        private int is_deliver;
        private int order_receive;
        private int order_publish;
        private String rongid;
        /**
         * Times are raw Strings; nothing here parses or compares them, so putting publishtime and
         * helpdeadline in order requires the caller to parse them first.
         */
        private String publishtime;
        private String helpdeadline;
        /**
         * helpprepay and helpcash are both Strings, so joining them with +, for example "5" and
         * "10", gives "510" unless each is parsed to a number first.
         */
        private String helpprepay;
        private String helpcash;
        private String helpcontent;
        /**
         * The phone number is an unvalidated String, stored as given.
         */
        private String helpphone;

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public float getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(float evaluate) {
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

        public String getRongid() {
            return rongid;
        }

        public void setRongid(String rongid) {
            this.rongid = rongid;
        }

        public String getHelpphone() {
            return helpphone;
        }

        public void setHelpphone(String helpphone) {
            this.helpphone = helpphone;
        }

        public int getHelpid() {
            return helpid;
        }

        public void setHelpid(int helpid) {
            this.helpid = helpid;
        }

        public int getHelpstatus() {
            return helpstatus;
        }

        public void setHelpstatus(int helpstatus) {
            this.helpstatus = helpstatus;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public String getHelpdeadline() {
            return helpdeadline;
        }

        public void setHelpdeadline(String helpdeadline) {
            this.helpdeadline = helpdeadline;
        }

        public String getHelpprepay() {
            return helpprepay;
        }

        public void setHelpprepay(String helpprepay) {
            this.helpprepay = helpprepay;
        }

        public String getHelpcash() {
            return helpcash;
        }

        public void setHelpcash(String helpcash) {
            this.helpcash = helpcash;
        }

        public String getHelpcontent() {
            return helpcontent;
        }

        public void setHelpcontent(String helpcontent) {
            this.helpcontent = helpcontent;
        }
    }
}
