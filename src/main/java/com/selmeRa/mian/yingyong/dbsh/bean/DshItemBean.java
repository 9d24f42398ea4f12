/*
 * Carries one approval list entry as plain properties, each with a getter and setter that store
 * and return the value unchecked. Because it implements Serializable and every field is an int or
 * a String, an entry can be written out by Java serialization, for example when it is put into an
 * Android Bundle.
 */
package com.selmeRa.mian.yingyong.dbsh.bean;

import java.io.Serializable;

public class DshItemBean implements Serializable{
	private int state;//审批状态
	private String xqjzlj;//查看详情页面的路径
	private String bh;//审批编号
	private String theme;//审批主题
	private int splx;//审批类型
	private String time;
	private String jsr;
	
	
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
