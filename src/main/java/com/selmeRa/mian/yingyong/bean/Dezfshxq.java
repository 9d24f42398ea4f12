/*
 * Plain data holder with a getter and setter for each of czlx, splx, bh and userId, and no
 * validation.
 */
package com.selmeRa.mian.yingyong.bean;

public class Dezfshxq {

    String czlx;
    /**
     * A primitive int, so it reads 0 until it is set.
     */
    int splx;
    String bh;
    String userId;

    public String getCzlx() {
        return czlx;
    }

    public void setCzlx(String czlx) {
        this.czlx = czlx;
    }

    public int getSplx() {
        return splx;
    }

    public void setSplx(int splx) {
        this.splx = splx;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
