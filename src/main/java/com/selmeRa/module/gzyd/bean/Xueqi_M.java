package com.selmeRa.module.gzyd.bean;

/**
 * A term of the planning time reply: id and name.
 */
public class Xueqi_M extends com.selmeRa.module.wyfq.bxgl.bean.SimpleBean {
}
