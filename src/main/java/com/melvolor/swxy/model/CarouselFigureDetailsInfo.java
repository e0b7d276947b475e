/*
 * Holds a success flag and a list of entries whose only data is a content string. Setters store
 * values as given and getters return them unchanged, with no checks or copying.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class CarouselFigureDetailsInfo {

    private boolean success;
    /**
     * Stays null until setBannerInfo is called, and null is kept apart from an empty list, so
     * readers must handle both. The list passed in is the one later returned.
     */
    private List<BannerInfoBean> BannerInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<BannerInfoBean> getBannerInfo() {
        return BannerInfo;
    }

    public void setBannerInfo(List<BannerInfoBean> BannerInfo) {
        this.BannerInfo = BannerInfo;
    }

    public static class BannerInfoBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
