/*
 * Pairs an int id with a ryName string; both are set once in the constructor and only read
 * afterwards.
 */
package com.melvolor.swxy.model;

public class UpdateUserEYInfo {

    private int id;
    private String ryName;

    public UpdateUserEYInfo(int id, String ryName) {
        this.id = id;
        this.ryName = ryName;
    }

    public int getId() {
        return id;
    }

    public String getRyName() {
        return ryName;
    }
}
