/*
 * Plain mutable holder: each of its four package-private fields has one getter and one setter with
 * no checks, so any value, null included, is stored and returned as given.
 */
package com.selmeRa.mian.yingyong.dbsh.bean;

/**
 * 审批参数：操作类型czlx, 审批类型splx, 编码bh, 用户id userid
 *
 */
public class Asset {
	String czlx;
	int splx;
	String bh;
	String userid;
	public String getCzlx() {
		return czlx;
	}
	public void setCzlx(String czlx) {
		this.czlx = czlx;
	}
	public int getSplx() {
		return splx;
	}
	public void setSplx(int splx) {
		this.splx = splx;
	}
	public String getBh() {
		return bh;
	}
	public void setBh(String bh) {
		this.bh = bh;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
	
}
