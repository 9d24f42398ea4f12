/*
 * One school from the list reply, readable only, with its number and display name.
 */
package com.selmeRa.mian.yingyong.bean;

/**
 * 学校
 */
public class GetSchool_M {
    private String bh;//学校编号
    private String name;

    public String getBh() {
        return bh;
    }

    public String getName() {
        return name;
    }
}
