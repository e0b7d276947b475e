/*
 * Data holder for one response: a message, two flags and a single nested AskinfoBean record. It
 * has only getters and setters, with no checks and no derived values. Each field therefore keeps
 * its Java default until set: false for the flags, 0 for the int ids and counters, and null for
 * the strings and for Askinfo. Anyone reading getAskinfo() must handle null before touching its
 * fields.
 */
package com.melvolor.swxy.model;

public class BuyItmeDetailsInfo {

    private String msg;
    /**
     * Read through isSuccess(); it is false both when never set and when set to false, so those
     * two cases cannot be told apart.
     */
    private boolean success;
    /**
     * A flag separate from success, with the same false default when it is never set.
     */
    private boolean tokenresult;

    /**
     * A single nested record, not a list; it stays null until setAskinfo runs.
     */
    private AskinfoBean Askinfo;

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

    public AskinfoBean getAskinfo() {
        return Askinfo;
    }

    public void setAskinfo(AskinfoBean Askinfo) {
        this.Askinfo = Askinfo;
    }

    /**
     * Flat record of one posting: its ids, the publisher's avatar, nickname, rating, role flags
     * and counters, and the posting's own text fields. Every flag and counter is a plain int, so 0
     * is both the default and a value that can really be stored.
     */
    public static class AskinfoBean {
        private int askbuyid;
        private String headimg;
        /**
         * Held as an int here, while the help and trip records in this package hold evaluate as a
         * float, so a fractional rating such as 4.5 cannot be stored in this record.
         */
        private int evaluate;
        private String nickname;
        /**
         * is_student, is_platform and is_deliver are ints rather than booleans, so any int, not
         * only 0 or 1, is stored unchanged.
         */
        private int is_student;
        private int is_platform;
        private int is_deliver;
        /**
         * The order counters start at 0 and also accept negatives, because no setter checks its
         * argument.
         */
        private int order_receive;
        private int order_publish;
        private String rongid;
        private String phone;
        private String bookname;
        /**
         * Price is a String, so it is kept exactly as given; arithmetic needs parsing first, for
         * example "12.50" must become a number before it can be added to anything.
         */
        private String price;
        /**
         * Publish time is kept as a raw String; no format is enforced or parsed here.
         */
        private String pubtime;
        private String content;
        /**
         * A second int id next to askbuyid; both default to 0, so an unset id cannot be told apart
         * from one that was set to 0.
         */
        private int pubuserid;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getAskbuyid() {
            return askbuyid;
        }

        public void setAskbuyid(int askbuyid) {
            this.askbuyid = askbuyid;
        }

        public String getBookname() {
            return bookname;
        }

        public void setBookname(String bookname) {
            this.bookname = bookname;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPubtime() {
            return pubtime;
        }

        public void setPubtime(String pubtime) {
            this.pubtime = pubtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getPubuserid() {
            return pubuserid;
        }

        public void setPubuserid(int pubuserid) {
            this.pubuserid = pubuserid;
        }
    }
}
