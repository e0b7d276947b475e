/*
 * Pairs a success flag with a list of entries, each an int id and a string name. The class stores
 * what its setters receive and returns it as is.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class Goodstypeinfo {

    private boolean success;
    /**
     * The field shares its name with the enclosing class. The list reference passed to the setter
     * is kept, so later edits by the caller show through the getter.
     */
    private List<GoodstypeinfoBean> Goodstypeinfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<GoodstypeinfoBean> getGoodstypeinfo() {
        return Goodstypeinfo;
    }

    public void setGoodstypeinfo(List<GoodstypeinfoBean> Goodstypeinfo) {
        this.Goodstypeinfo = Goodstypeinfo;
    }

    public static class GoodstypeinfoBean {
        /**
         * Defaults to 0 when unset, which cannot be told apart from a real id of 0.
         */
        private int goodstypeid;
        private String goodstypename;

        public int getGoodstypeid() {
            return goodstypeid;
        }

        public void setGoodstypeid(int goodstypeid) {
            this.goodstypeid = goodstypeid;
        }

        public String getGoodstypename() {
            return goodstypename;
        }

        public void setGoodstypename(String goodstypename) {
            this.goodstypename = goodstypename;
        }
    }
}
