/*
 * Holds three strings, fsr, nl and data, each with a plain getter and setter and no other logic.
 */
package com.selmeRa.module.communication.bean;

public class Notice_M {
	private String fsr;
	private String nl;
    
    private String data;

    public String getFsr() {
		return fsr;
	}

	public void setFsr(String fsr) {
		this.fsr = fsr;
	}

	public String getNl() {
		return nl;
	}

	public void setNl(String nl) {
		this.nl = nl;
	}

	public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
