/*
 * One school in a multi-select list, with id and name filled only by parsing. Each toggle flips
 * the selection, so two taps leave the school unselected.
 */
package com.selmeRa.mian.yingyong.dbsh.bean;

/**
 * 学校（可多选）
 */
public class XueX_M {
    private String id;
    private String name;
    private boolean isselect = false;//是否选中

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isselect() {
        return isselect;
    }

    public void toggle() {
        isselect = !isselect;
    }
}
