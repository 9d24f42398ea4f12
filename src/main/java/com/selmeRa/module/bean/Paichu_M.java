package com.selmeRa.module.bean;

/**
 * 派车时可选的司机或车牌。name 形如 "id*显示名"，sfpc 为 是/否，司机另有 lxfs。
 */
public class Paichu_M {
    private String name;
    private String sfpc;
    private String lxfs;

    public String getName() {
        return name;
    }

    public String getSfpc() {
        return sfpc;
    }
}
