/*
 * Carries one rongcode string, set and read through a plain getter and setter.
 */
package com.melvolor.swxy.model;

public class RegainRYTokenInfo {

    private String rongcode;

    public String getRongcode() {
        return rongcode;
    }

    public void setRongcode(String rongcode) {
        this.rongcode = rongcode;
    }
}
