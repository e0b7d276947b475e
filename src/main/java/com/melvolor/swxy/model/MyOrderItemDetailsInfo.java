/*
 * Holds one detail record and a list of entry records, along with success and tokenresult flags.
 * Every value is set and read through plain accessors, with no validation, copying or derived
 * state. HelpInfoBean repeats all eight fields of ApplylistBean, headimg through is_deliver, and
 * adds its own status, phone, rongid, time, string-valued and float fields. The two are separate
 * classes, so a change to that shared set of fields has to be made in both.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class MyOrderItemDetailsInfo {

    private boolean success;
    /**
     * Defaults to false independently of success, and the class does not tie the two flags
     * together.
     */
    private boolean tokenresult;
    /**
     * Null until setHelpInfo runs. The getter hands back the same instance, so edits made through
     * it change this object.
     */
    private HelpInfoBean HelpInfo;
    /**
     * Null until set, which is distinct from an empty list. The stored list is the caller's own,
     * not a copy.
     */
    private List<ApplylistBean> Applylist;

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

    public static class HelpInfoBean {
        /**
         * An int with no range check, so 0 is both the default and a possible real value.
         */
        private int helpstatus;
        private String helpphone;
        private String headimg;
        private String nickname;
        /**
         * Stored as a float, so a value read back can differ slightly from its decimal source. For
         * example, 4.7 is held as about 4.69999981.
         */
        private float evaluate;
        private int order_receive;
        private int order_publish;
        /**
         * is_student, is_platform and is_deliver are ints rather than booleans. Any int is
         * accepted, and nothing here limits them to 0 or 1.
         */
        private int is_student;
        private int is_platform;
        private int is_deliver;
        private String rongid;
        /**
         * publishtime and helpdeadline are plain strings. No date parsing or ordering is done
         * here, so comparing them is left to callers.
         */
        private String publishtime;
        private String helpdeadline;
        /**
         * helpprepay and helpcash are strings, so they are kept exactly as received with no
         * parsing or rounding. A caller needing arithmetic must parse them first.
         */
        private String helpprepay;
        private String helpcash;
        private String helpcontent;
        /**
         * A second float besides evaluate. The two are stored separately and are never compared or
         * combined in this class.
         */
        private float helpevaluate;

        public int getHelpstatus() {
            return helpstatus;
        }

        public void setHelpstatus(int helpstatus) {
            this.helpstatus = helpstatus;
        }

        public String getHelpphone() {
            return helpphone;
        }

        public void setHelpphone(String helpphone) {
            this.helpphone = helpphone;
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

        public float getHelpevaluate() {
            return helpevaluate;
        }

        public void setHelpevaluate(float helpevaluate) {
            this.helpevaluate = helpevaluate;
        }
    }

    /**
     * Has the same eight fields and types as the first eight after helpphone in HelpInfoBean. It
     * is still a separate class, so an instance of one cannot be passed where the other is
     * expected.
     */
    public static class ApplylistBean {
        private String headimg;
        private String nickname;
        /**
         * The same float precision applies here as in HelpInfoBean's evaluate: 4.7 reads back as
         * about 4.69999981.
         */
        private float evaluate;
        private int order_receive;
        private int order_publish;
        private int is_student;
        private int is_platform;
        private int is_deliver;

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
    }
}
