/*
 * Holds one server entry, a type code and a count, which WyfqActivity matches against its fixed
 * table and copies into a WorkBean.
 */
package com.selmeRa.module.wyfq.bean;

public class Item_M {
    private int splx;
    private int dspsl;


    public int getSplx() {
        return splx;
    }

    public void setSplx(int splx) {
        this.splx = splx;
    }

    public int getDspsl() {
        return dspsl;
    }

    public void setDspsl(int dspsl) {
        this.dspsl = dspsl;
    }

}
