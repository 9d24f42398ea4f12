package com.selmeRa.module.xzglnew.bean;

/**
 * 表单控件：薪资页面只声明了此类型的字段（list、wid），未读写任何成员。
 */
public class Widget {
}
