/*
 * One entry of the login response's items array; Gson fills dspsl and mklx from JSON keys of the
 * same names.
 */
package com.selmeRa.login.bean;

/**
 * 待审批事项item
 *
 */
public class LoginItemBean {
    private String dspsl;
    private String mklx;

    public LoginItemBean() {
    }

    public String getDspsl() {
        return dspsl;
    }

    public void setDspsl(String dspsl) {
        this.dspsl = dspsl;
    }

    public String getMklx() {
        return mklx;
    }

    public void setMklx(String mklx) {
        this.mklx = mklx;
    }
}
