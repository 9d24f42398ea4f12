package com.selmeRa.module.wyfq.bxgl.bean;

/**
 * One repair item of a department: id and name.
 */
public class Two_M extends com.selmeRa.module.wyfq.bxgl.bean.SimpleBean {
}
