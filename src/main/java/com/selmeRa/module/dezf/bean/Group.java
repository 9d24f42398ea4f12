/*
 * Holds one department and its sub-departments in the order they were added. Children go in
 * through addChildrenItem and are read back by index, which is how EListAdapter counts and shows
 * child rows.
 */
package com.selmeRa.module.dezf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A department in the department picker: id, title and its sub-departments.
 */
public class Group {
    private String id;
    private String title;
    /**
     * Starts empty rather than null, so a department with no children reports a count of 0.
     * getChildItem throws IndexOutOfBoundsException for a bad index.
     */
    private List<Child> children = new ArrayList<Child>();

    public Group(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void addChildrenItem(Child child) {
        children.add(child);
    }

    public int getChildrenCount() {
        return children.size();
    }

    public Child getChildItem(int index) {
        return children.get(index);
    }
}
