/*
 * Plain data holder with a private String field and a getter/setter pair for each of six values;
 * it has no logic, validation or defaults, so every field is null until set.
 */
package com.selmeRa.module.grxx.bean;

public class User_M {
	private String xsh;
	private String ggbh;
	private String date;
	private String bt;
	private String fknr;
	private String userId;

	public String getXsh() {
		return xsh;
	}

	public void setXsh(String xsh) {
		this.xsh = xsh;
	}

	public String getGgbh() {
		return ggbh;
	}

	public void setGgbh(String ggbh) {
		this.ggbh = ggbh;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBt() {
		return bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getFknr() {
		return fknr;
	}

	public void setFknr(String fknr) {
		this.fknr = fknr;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
