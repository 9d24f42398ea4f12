/*
 * Holds three strings, fankui, bh and fkr, behind plain getters and setters; an unset field reads
 * back as null.
 */
package com.selmeRa.module.bean;

public class ZlfkApprovalsubmit {
	private String fankui;
	private String bh;
	private String fkr;
	public String getBh() {
		return bh;
	}
	public void setBh(String bh) {
		this.bh = bh;
	}
	public String getFankui() {
		return fankui;
	}
	public void setFankui(String fankui) {
		this.fankui = fankui;
	}
	public String getFkr() {
		return fkr;
	}
	public void setFkr(String fkr) {
		this.fkr = fkr;
	}
	
}
