/*
 * Declares an empty class with no fields and no methods.
 */
package com.selmeRa.mian.ryxz.bean;

public class SetAdapter_M {
}
