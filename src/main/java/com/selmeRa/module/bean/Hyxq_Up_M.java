/*
 * Carries six strings, wxbh, hybh, hysbh, userId, bh and zlbh, as private fields behind plain
 * getters and setters. Nothing is checked or given a default, so any field that is never set reads
 * back as null.
 */
package com.selmeRa.module.bean;

public class Hyxq_Up_M {
	private String wxbh;
	private String hybh;
	private String hysbh;
	private String userId;
	private String bh;
	private String zlbh;
	public String getWxbh() {
		return wxbh;
	}
	public void setWxbh(String wxbh) {
		this.wxbh = wxbh;
	}
	public String getHybh() {
		return hybh;
	}
	public void setHybh(String hybh) {
		this.hybh = hybh;
	}
	public String getHysbh() {
		return hysbh;
	}
	public void setHysbh(String hysbh) {
		this.hysbh = hysbh;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getBh() {
		return bh;
	}
	public void setBh(String bh) {
		this.bh = bh;
	}
	public String getZlbh() {
		return zlbh;
	}
	public void setZlbh(String zlbh) {
		this.zlbh = zlbh;
	}
	
}
