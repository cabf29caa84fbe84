/*
 * A two-button dialog callback with one method for the left button and one for the right.
 */
package com.telbenix.meimeidu.listener;

public interface ComDialogListener {

    void commentDialogLeftClick();

    void commentDialogRightClick();
}
