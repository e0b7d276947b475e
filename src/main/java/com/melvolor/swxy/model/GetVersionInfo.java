/*
 * Holds four values that are set and read one at a time: a success flag, an int code, a string and
 * a second flag. The class neither validates nor relates them.
 */
package com.melvolor.swxy.model;

public class GetVersionInfo {

    private boolean success;
    /**
     * Defaults to 0 before setVersioncode is called, and any int, including a negative one, is
     * kept as given.
     */
    private int versioncode;
    private String updurl;
    private boolean mustupdate;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getUpdurl() {
        return updurl;
    }

    public void setUpdurl(String updurl) {
        this.updurl = updurl;
    }

    public boolean isMustupdate() {
        return mustupdate;
    }

    public void setMustupdate(boolean mustupdate) {
        this.mustupdate = mustupdate;
    }
}
