/*
 * Holds the values of one outgoing item as plain properties: a picture list, a namelist of
 * Filename_M entries, and strings such as title, content, voice and several ids. Every setter
 * stores the given value without checks.
 */
package com.selmeRa.module.communication.bean;

import com.selmeRa.module.wyfq.bxgl.bean.Bxsq_photopath;

import java.util.ArrayList;
import java.util.List;

public class Send_M {
	/**
	 * Has no default, so getPicture returns null until setPicture is called.
	 */
	private List<Bxsq_photopath> picture;//图片集合
	private String flbh;
	private String roleId;
	/**
	 * Starts as an empty ArrayList, so getNamelist returns a usable list before any set;
	 * setNamelist can still replace it with null.
	 */
	private List<Filename_M> namelist=new ArrayList<Filename_M>();
	private String sendname;
	private String title;
    private String sendid;
    private String voice;
    private String content;
	private String userid;

	public List<Bxsq_photopath> getPicture() {
		return picture;
	}

	public void setPicture(List<Bxsq_photopath> picture) {
		this.picture = picture;
	}

	public String getFlbh() {
		return flbh;
	}

	public void setFlbh(String flbh) {
		this.flbh = flbh;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public List<Filename_M> getNamelist() {
		return namelist;
	}

	public void setNamelist(List<Filename_M> namelist) {
		this.namelist = namelist;
	}

	public String getSendname() {
		return sendname;
	}

	public void setSendname(String sendname) {
		this.sendname = sendname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSendid() {
        return sendid;
    }

	public void setSendid(String sendid) {
		this.sendid = sendid;
	}

	public String getVoice() {
        return voice;
    }

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public String getContent() {
        return content;
    }

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
