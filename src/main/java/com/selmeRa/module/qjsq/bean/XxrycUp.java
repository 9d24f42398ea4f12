package com.selmeRa.module.qjsq.bean;

/**
 * Request of one department's people in the org tree: the same as the meeting picker's XxrycUp.
 */
public class XxrycUp extends com.selmeRa.module.hy.bean.XxrycUp {
}
