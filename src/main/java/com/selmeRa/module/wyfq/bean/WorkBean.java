/*
 * One grid cell on the request screen. WyfqActivity fills it with a name, a drawable resource id
 * for work_icon, a type code that decides which screen a tap opens, and the count from the server.
 */
package com.selmeRa.module.wyfq.bean;

public class WorkBean {
    private String work_name;
    private int work_icon, splx,dspsl;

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

    public int getWork_icon() {
        return work_icon;
    }

    public void setWork_icon(int work_icon) {
        this.work_icon = work_icon;
    }

    public String getWork_name() {
        return work_name;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
    }

}
