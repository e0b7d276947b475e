/*
 * Pairs an int id with a name, both set once by the constructor. No method changes them
 * afterwards, because the class has getters and no setters.
 */
package com.melvolor.swxy.model;

public class PayTimeCampusInfo {

    private int id;
    private String name;

    public PayTimeCampusInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
