/*
 * Models a used-goods list response: success and tokenresult flags and a list of UsedgoodsinfoBean
 * summaries, each holding only an id, name, price and first image. Gson, when used through
 * Utils.jsonFromJson, fills only the fields whose names exactly match JSON keys, so these field
 * spellings must not change.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class ServiceUsedgoodsInfo {

    private boolean success;
    private boolean tokenresult;
    /**
     * Null rather than empty when the response omits it.
     */
    private List<UsedgoodsinfoBean> Usedgoodsinfo;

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

    public List<UsedgoodsinfoBean> getUsedgoodsinfo() {
        return Usedgoodsinfo;
    }

    public void setUsedgoodsinfo(List<UsedgoodsinfoBean> Usedgoodsinfo) {
        this.Usedgoodsinfo = Usedgoodsinfo;
    }

    public static class UsedgoodsinfoBean {
        /**
         * goodsid is an int that defaults to 0 when the key is missing, so a 0 may mean no id was
         * sent.
         */
        private int goodsid;
        private String goodsname;
        private String price;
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
