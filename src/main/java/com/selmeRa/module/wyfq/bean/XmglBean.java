/*
 * Holds a name, an icon id, a type code and a count. It has the same shape as WorkBean, but its
 * fields carry the xmgl prefix.
 */
package com.selmeRa.module.wyfq.bean;

public class XmglBean {
    private String xmgl_name;
    private int xmgl_icon, splx;
    private int dspsl;

    public int getXmgl_icon() {
        return xmgl_icon;
    }

    public void setXmgl_icon(int xmgl_icon) {
        this.xmgl_icon = xmgl_icon;
    }

    public String getXmgl_name() {
        return xmgl_name;
    }

    public void setXmgl_name(String xmgl_name) {
        this.xmgl_name = xmgl_name;
    }

    public int getDspsl() {
        return dspsl;
    }

    public void setDspsl(int dspsl) {
        this.dspsl = dspsl;
    }

    public int getSplx() {
        return splx;
    }

    public void setSplx(int splx) {
        this.splx = splx;
    }

}
