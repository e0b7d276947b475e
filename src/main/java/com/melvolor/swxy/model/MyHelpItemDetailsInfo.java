/*
 * Holds the result for one help detail as plain mutable state: a message, two boolean flags, a
 * single HelpInfoBean and a list of ApplylistBean entries. The single bean merges a profile's
 * fields (image, rating, nickname, int flags, order counts, rongid) with the help's own fields.
 * Each list entry pairs an applyid with a profile. Setters store their arguments and getters
 * return them unchanged, so nothing links the help to its list or checks either one.
 */
package com.melvolor.swxy.model;

import java.util.List;

/**
 * 帮助订单详情页面的info
 */

public class MyHelpItemDetailsInfo {

    private String msg;
    private boolean success;
    private boolean tokenresult;
    /**
     * One object, unlike the list in MyHelpInfo, and null until set.
     */
    private HelpInfoBean HelpInfo;
    /**
     * Null until setApplylist runs. Nothing here stops the same applyid or userid from appearing
     * twice, and an empty list is kept as given.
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

    public List<ApplylistBean> getApplylist() {
        return Applylist;
    }

    public void setApplylist(List<ApplylistBean> Applylist) {
        this.Applylist = Applylist;
    }

    /**
     * This HelpInfoBean is nested in MyHelpItemDetailsInfo, so it is a different type from
     * MyHelpInfo.HelpInfoBean despite the shared simple name. A file that uses both must qualify
     * at least one of them.
     */
    public static class HelpInfoBean {

        private String headimg;
        /**
         * A float rating held apart from helpevaluate below, which is an int; the two are set
         * separately and never reconciled.
         */
        private float evaluate;
        private String nickname;
        private int is_student;
        private int is_platform;
        private int is_deliver;
        private int order_receive;
        private int order_publish;
        private String rongid;
        private int helpid;
        private int helpstatus;
        /**
         * publishtime and helpdeadline are both plain strings, so no order between them is
         * enforced and comparing them needs parsing first.
         */
        private String publishtime;
        private String helpdeadline;
        /**
         * helpprepay and helpcash are separate strings, and no rule ties one amount to the other.
         */
        private String helpprepay;
        private String helpcash;
        private String helpcontent;
        /**
         * An int, unlike the float evaluate above.
         */
        private int helpevaluate;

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

        public int getHelpevaluate() {
            return helpevaluate;
        }

        public void setHelpevaluate(int helpevaluate) {
            this.helpevaluate = helpevaluate;
        }
    }

    /**
     * Each entry has the profile fields of MyFragmentInfo.PersonalInfoBean except allcount, plus
     * applyid and rongid.
     */
    public static class ApplylistBean {

        /**
         * applyid and userid are distinct ints stored side by side, with no check that they differ
         * from those of any other entry.
         */
        private int applyid;
        private int userid;
        private String headimg;
        /**
         * An int here, while evaluate in this file's HelpInfoBean is a float, so the two ratings
         * are not interchangeable without a cast.
         */
        private int evaluate;
        private String nickname;
        private int is_student;
        private int is_platform;
        private int is_deliver;
        private int order_receive;
        private int order_publish;
        private String rongid;

        public int getApplyid() {
            return applyid;
        }

        public void setApplyid(int applyid) {
            this.applyid = applyid;
        }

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

        public String getRongid() {
            return rongid;
        }

        public void setRongid(String rongid) {
            this.rongid = rongid;
        }
    }
}
