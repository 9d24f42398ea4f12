package com.selmeRa.module.wyfq.bxgl.bean;

/**
 * One receiver of a notice or instruction: name and read state ("0" unread, "1" read, "2" in some
 * instruction lists).
 */
public class FsrLb_M {

    private String name;
    private String state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
