/*
 * Public-field holder pairing a department list, which starts empty, with msg, success, sqr and
 * tjlj values.
 */
package com.selmeRa.module.gzhb.bean;

import com.selmeRa.module.bean.Department1;

import java.util.ArrayList;
import java.util.List;

public class GzhbAddGetInfo {
   public List<Department1> department = new ArrayList<Department1>();

    public String msg;
    public boolean success;
    public String sqr;
    public String tjlj;    //提交路径
}
