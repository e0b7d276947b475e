/*
 * Models a book search response: a message, success and tokenresult flags, and a list of
 * BookInfoBean results carrying id, name, content, price, stock, view count and one image.
 * Compared with the used-book summaries, each entry adds content, stock and view count. The fields
 * are plain storage. When parsed by Gson through Utils.jsonFromJson, the capitalised BookInfo
 * field reads the key of identical spelling.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class UsedbooksearchInfo {

    private String msg;
    private boolean success;
    private boolean tokenresult;
    /**
     * Null when the key is absent, so an empty result list and a missing list are different cases
     * for callers.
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
        private int bookid;
        private String bookname;
        private String content;
        private String price;
        /**
         * stock and viewcount are ints that fall back to 0 if their keys are missing.
         */
        private int stock;
        private int viewcount;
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

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getViewcount() {
            return viewcount;
        }

        public void setViewcount(int viewcount) {
            this.viewcount = viewcount;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }
    }
}
