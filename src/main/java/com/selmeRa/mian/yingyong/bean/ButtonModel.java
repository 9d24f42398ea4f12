/*
 * A function button given as a drawable resource id for its icon and a display name. Both grid
 * adapters read it to fill a cell.
 */
package com.selmeRa.mian.yingyong.bean;

/**
 * 工作页功能按钮：图标与名称
 */
public class ButtonModel {
    private int drawableIcon;
    private String name;

    public int getDrawableIcon() {
        return drawableIcon;
    }

    public void setDrawableIcon(int drawableIcon) {
        this.drawableIcon = drawableIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
