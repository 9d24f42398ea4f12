/*
 * Holds a bh and a userId as private strings, with no accessors.
 */
package com.selmeRa.module.rcwh.bean;

public class RcwhXx_Get {

    private String bh;
    private String userId;
}
