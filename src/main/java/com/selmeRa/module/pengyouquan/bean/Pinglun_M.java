/*
 * Holds a label string and a source string with plain getters and setters; both stay null until
 * set.
 */
package com.selmeRa.module.pengyouquan.bean;

public class Pinglun_M {

	private String lable;
	private String source;

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
