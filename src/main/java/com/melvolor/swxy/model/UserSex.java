/*
 * Pairs an int id with a sexName label, both fixed by the constructor and only read afterwards.
 */
package com.melvolor.swxy.model;

public class UserSex {

    private int id;
    private String sexName;

    public UserSex(int id, String sexName) {
        this.id = id;
        this.sexName = sexName;
    }

    public int getId() {
        return id;
    }

    public String getSexName() {
        return sexName;
    }
}
