/*
 * Serializable row model for one list item, holding its number, theme, approval type, date,
 * receiver, xqjzlj and numeric state. Because it implements Serializable, it can be placed in a
 * Bundle or Intent extra. The int fields splx and state default to 0 when they are not set.
 */
package com.selmeRa.module.zlxd.bean;

import java.io.Serializable;

public class ZLXDItemBean implements Serializable {
	private String bh;  //指令编号
	private String theme; //主题
	private int splx;  //审批类型
	private String time;  //日期
	private String jsr;   //接收人
	private String xqjzlj;
	private int state;   //状态

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getXqjzlj() {
		return xqjzlj;
	}

	public void setXqjzlj(String xqjzlj) {
		this.xqjzlj = xqjzlj;
	}

	public String getBh() {
		return bh;
	}
	public void setBh(String bh) {
		this.bh = bh;
	}
	public String getTheme() {
		return theme;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public int getSplx() {
		return splx;
	}
	public void setSplx(int splx) {
		this.splx = splx;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getJsr() {
		return jsr;
	}
	public void setJsr(String jsr) {
		this.jsr = jsr;
	}
	
}
