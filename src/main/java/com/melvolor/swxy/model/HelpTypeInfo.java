/*
 * Data holder for a type-list response: a message, two flags and a list of HelptypelistBean
 * entries, each pairing an int id with a name. Nothing here keeps ids unique or sorted, so finding
 * the name for an id means scanning the list. If two entries share an id, the answer depends on
 * which one the scan reaches first.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class HelpTypeInfo {

    /**
     * msg :
     * Helptypelist : [{"helptypeid":1,"helptypename":"跑腿帮忙"},{"helptypeid":2,"helptypename":"撞墙"},{"helptypeid":3,"helptypename":"开门"},{"helptypeid":4,"helptypename":"果冻"},{"helptypeid":5,"helptypename":"兔子"},{"helptypeid":6,"helptypename":"好了"},{"helptypeid":7,"helptypename":"飒飒"}]
     * success : true
     * tokenresult : false
     */

    private String msg;
    private boolean success;
    private boolean tokenresult;
    /**
     * helptypeid : 1
     * helptypename : 跑腿帮忙
     */

    private List<HelptypelistBean> Helptypelist;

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

    public List<HelptypelistBean> getHelptypelist() {
        return Helptypelist;
    }

    /**
     * Stores the given list reference directly; passing null makes getHelptypelist() return null.
     */
    public void setHelptypelist(List<HelptypelistBean> Helptypelist) {

        this.Helptypelist = Helptypelist;
    }

    /**
     * An id and name pair with no equals or hashCode, so two entries with the same id and name are
     * distinct objects, and a HashSet keeps both.
     */
    public static class HelptypelistBean {
        private int helptypeid;
        private String helptypename;

		public int getHelptypeid() {
            return helptypeid;
        }

        public void setHelptypeid(int helptypeid) {
            this.helptypeid = helptypeid;
        }

        public String getHelptypename() {
            return helptypename;
        }

        public void setHelptypename(String helptypename) {
            this.helptypename = helptypename;
        }
    }
}
