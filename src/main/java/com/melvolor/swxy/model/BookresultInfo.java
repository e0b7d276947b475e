/*
 * Data holder for the book-type response; BooksListFragment.addTypeData reads only the Bookresult
 * list, making one radio tab per BookresultBean with booktypeid as the tab tag and booktypename as
 * its text.
 */
package com.melvolor.swxy.model;

import java.util.List;

public class BookresultInfo {

    private boolean success;
    private List<BookresultBean> Bookresult;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<BookresultBean> getBookresult() {
        return Bookresult;
    }

    public void setBookresult(List<BookresultBean> Bookresult) {
        this.Bookresult = Bookresult;
    }

    /**
     * One book type: the id sent as booktypeid and the name shown on its tab.
     */
    public static class BookresultBean {
        private int booktypeid;
        private String booktypename;

        public int getBooktypeid() {
            return booktypeid;
        }

        public void setBooktypeid(int booktypeid) {
            this.booktypeid = booktypeid;
        }

        public String getBooktypename() {
            return booktypename;
        }

        public void setBooktypename(String booktypename) {
            this.booktypename = booktypename;
        }
    }
}
