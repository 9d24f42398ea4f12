/*
 * Declares a Thread subclass with no members, so its run does nothing.
 */
package com.selmeRa.module.rcwh.connection;

public class RcwhxxConnection extends Thread {
}
