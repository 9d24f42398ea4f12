/*
 * A list item whose checked flag, id, content and state are fixed by the constructor. first is the
 * only field changed later, through setFirst. It has no getter and starts false.
 */
package com.selmeRa.module.gzrz.bean;

public class GzrzBean {
    private boolean checked;
    private String id;
    private String content;
    private String state;
    private boolean first;

    public GzrzBean(boolean checked, String id, String content, String state) {
        this.checked = checked;
        this.id = id;
        this.content = content;
        this.state = state;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getState() {
        return state;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
