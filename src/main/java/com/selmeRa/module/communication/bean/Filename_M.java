package com.selmeRa.module.communication.bean;

/**
 * 随通知提交的附件：与 module.bean.Filename_M 相同。
 */
public class Filename_M extends com.selmeRa.module.bean.Filename_M {
}
