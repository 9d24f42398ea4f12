package com.selmeRa.module.gzyd.bean;

/**
 * An id with its display name (a school year, term or week in the planning spinners).
 */
public class SimpleBean extends com.selmeRa.module.wyfq.bxgl.bean.SimpleBean {
}
