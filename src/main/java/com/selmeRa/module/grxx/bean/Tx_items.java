package com.selmeRa.module.grxx.bean;

/**
 * One uploaded picture: the name it was sent with and the name the server stored it under.
 */
public class Tx_items {
    private String oldname;
    private String newname;

    public String getNewname() {
        return newname;
    }
}
