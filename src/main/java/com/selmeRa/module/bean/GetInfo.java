/*
 * Holds a result with a success flag, a message, two text fields, and two lists: CheckForm items
 * and Department items1. Both lists start empty rather than null, so they can be looped over
 * without a null check unless a setter replaces them. The fields are public and also exposed by
 * accessors, so either path changes the same value.
 */
package com.selmeRa.module.bean;

import com.selmeRa.module.wyfq.bean.CheckForm;

import java.util.ArrayList;
import java.util.List;

public class GetInfo {
	public String msg;
	public boolean success;
	public String tjlj;
	public String xzrymc;
	public List<CheckForm> items=new ArrayList<CheckForm>();
	public List<Department> items1=new ArrayList<Department>();


	public String getTjlj() {
		return tjlj;
	}

	public void setTjlj(String tjlj) {
		this.tjlj = tjlj;
	}

	public String getXzrymc() {
		return xzrymc;
	}

	public void setXzrymc(String xzrymc) {
		this.xzrymc = xzrymc;
	}

	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<CheckForm> getItems() {
		return items;
	}
	public void setItems(List<CheckForm> items) {
		this.items = items;
	}
	public List<Department> getItems1() {
		return items1;
	}
	public void setItems1(List<Department> items1) {
		this.items1 = items1;
	}
	
	

}
