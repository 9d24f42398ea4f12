/*
 * Carries id, content and state, fixed at construction and with no accessors.
 */
package com.selmeRa.module.gzrz.bean;

public class GzrzBean1 {
    private String id;
    private String content;
    private String state;

    public GzrzBean1(String id, String content, String state) {
        this.id = id;
        this.content = content;
        this.state = state;
    }
}
