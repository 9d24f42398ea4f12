package com.selmeRa.module.dezf.bean;

/**
 * A sub-department in the department picker: id and title.
 */
public class Child {
    private String id;
    private String title;

    public Child(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
