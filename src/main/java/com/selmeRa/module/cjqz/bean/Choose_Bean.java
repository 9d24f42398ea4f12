/*
 * Read-only reply holding a success flag, a message and a list of ChooseBm_M departments, the
 * group type that EListAdapter1 displays.
 */
package com.selmeRa.module.cjqz.bean;

import java.util.List;

/**
 * 按部门查询成员的回复：success、msg 和部门列表 list。
 */
public class Choose_Bean {
	private boolean success;
	private String msg;
	private List<ChooseBm_M> list;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public List<ChooseBm_M> getList() {
		return list;
	}
}
