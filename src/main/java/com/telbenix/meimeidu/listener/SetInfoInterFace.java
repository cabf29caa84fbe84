/*
 * Receives the chosen education level name and the birthday, both as strings.
 */
package com.telbenix.meimeidu.listener;

public interface SetInfoInterFace {

    void getEducationalLevel(String levelName);

    void getBirthday(String birthday);
}
