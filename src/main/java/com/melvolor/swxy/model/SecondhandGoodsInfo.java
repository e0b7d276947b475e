/*
 * Models a goods-list response: a message, success and tokenresult flags, and a list of
 * GoodsInfoBean items, each with an id, name, content text, price, view count and one image. The
 * class only stores values. When it is parsed with Utils.jsonFromJson, Gson matches JSON keys to
 * field names exactly, so the capitalised GoodsInfo field reads a key of that same spelling.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class SecondhandGoodsInfo {

    private String msg;
    private boolean success;
    private boolean tokenresult;
    /**
     * Null when parsed from JSON that lacks this key, so callers iterating it need a null check.
     */
    private List<GoodsInfoBean> GoodsInfo;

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

    public List<GoodsInfoBean> getGoodsInfo() {
        return GoodsInfo;
    }

    public void setGoodsInfo(List<GoodsInfoBean> GoodsInfo) {
        this.GoodsInfo = GoodsInfo;
    }

    public static class GoodsInfoBean {
        private int goodsid;
        private String goodsname;
        private String content;
        /**
         * Kept as a String, so any arithmetic or sorting by price needs parsing by the caller.
         */
        private String price;
        private int viewcount;
        private String img1;

        public int getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(int goodsid) {
            this.goodsid = goodsid;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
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
