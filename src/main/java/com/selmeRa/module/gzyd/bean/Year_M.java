package com.selmeRa.module.gzyd.bean;

/**
 * A school year of the planning time reply: id and name.
 */
public class Year_M extends com.selmeRa.module.wyfq.bxgl.bean.SimpleBean {
}
