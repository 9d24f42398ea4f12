/*
 * Fixed at construction. The parent id lets a flat list of nodes describe a tree.
 */
package com.selmeRa.module.bean;

/**
 * 树形人员列表的节点：id、父节点 id 和名称。
 */
public class MyNodeBean {
    private long id;
    private long pId;
    private String name;

    public MyNodeBean(long id, long pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }
}
