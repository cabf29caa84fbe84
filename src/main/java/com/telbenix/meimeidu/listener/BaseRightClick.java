/*
 * A single no-argument callback, fired through click() by the code that holds it.
 */
package com.telbenix.meimeidu.listener;

public interface BaseRightClick {

    void click();
}
