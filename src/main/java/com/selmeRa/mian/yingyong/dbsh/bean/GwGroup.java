/*
 * A department in the circulation picker, holding its people in insertion order. Its id and title
 * are fixed at construction. People are appended with addChildrenItem and read by index, so
 * getChildItem accepts 0 to getChildrenCount() - 1. The group's tick flag is separate from the
 * children's flags, so setting one does not change the others.
 */
package com.selmeRa.mian.yingyong.dbsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公文传阅部门（分组），含其人员
 */
public class GwGroup {
    private String id;
    private String title;
    private boolean isgcheck = false;
    private List<GwChild> children = new ArrayList<GwChild>();

    public GwGroup(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isgcheck() {
        return isgcheck;
    }

    public void setIsgcheck(boolean isgcheck) {
        this.isgcheck = isgcheck;
    }

    public void addChildrenItem(GwChild child) {
        children.add(child);
    }

    public int getChildrenCount() {
        return children.size();
    }

    public GwChild getChildItem(int index) {
        return children.get(index);
    }
}
