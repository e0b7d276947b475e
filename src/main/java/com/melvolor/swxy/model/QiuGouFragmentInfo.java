/*
 * Holds a message, success and tokenresult flags, and a list of entries, each with an int askbuyid
 * and four strings. All accessors store and return values as given.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class QiuGouFragmentInfo {

    private String msg;
    private boolean success;
    private boolean tokenresult;
    /**
     * Differs only in letter case from the Bookinfo field in PublishBooksItmeDetailsInfo, but its
     * BookInfoBean is a separate type with askbuyid and none of the ten leading fields, so the two
     * are not interchangeable. It is null until set, and the stored list is the caller's own.
     */
    private List<BookInfoBean> BookInfo;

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

    public List<BookInfoBean> getBookInfo() {
        return BookInfo;
    }

    public void setBookInfo(List<BookInfoBean> BookInfo) {
        this.BookInfo = BookInfo;
    }

    public static class BookInfoBean {
        /**
         * Defaults to 0 until set, so an unset id reads the same as a real id of 0.
         */
        private int askbuyid;
        private String bookname;
        private String content;
        /**
         * price is a string, so a value such as "12.50" stays text, and no numeric parsing is
         * done.
         */
        private String price;
        /**
         * pubtime is kept as text, and no date parsing or ordering happens here.
         */
        private String pubtime;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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
    }
}
