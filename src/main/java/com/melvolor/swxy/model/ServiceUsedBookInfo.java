/*
 * Models a used-book list response: success and tokenresult flags and a list of UsedbookinfoBean
 * summaries, each holding only an id, name, price and first image. When it is parsed by Gson via
 * Utils.jsonFromJson, the capitalised Usedbookinfo field matches a JSON key of the same spelling.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class ServiceUsedBookInfo {

    private boolean success;
    private boolean tokenresult;
    /**
     * Stays null if the key is absent, so test it before iterating.
     */
    private List<UsedbookinfoBean> Usedbookinfo;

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

    public List<UsedbookinfoBean> getUsedbookinfo() {
        return Usedbookinfo;
    }

    public void setUsedbookinfo(List<UsedbookinfoBean> Usedbookinfo) {
        this.Usedbookinfo = Usedbookinfo;
    }

    public static class UsedbookinfoBean {
        private int bookid;
        private String bookname;
        /**
         * Price is text, not a number; parse it before doing arithmetic.
         */
        private String price;
        private String img1;

        public int getBookid() {
            return bookid;
        }

        public void setBookid(int bookid) {
            this.bookid = bookid;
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

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }
    }
}
