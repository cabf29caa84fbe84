/*
 * Receives call events: whether talking may go on, the call's end with an int time and end-time
 * string, the chat detail id, and errors.
 */
package com.telbenix.meimeidu.listener;

/***
 * 通话回调
 */
public interface CallListener {
    // 是 否可以继续通话，返回Bool
    void isCanContinue(boolean canContinue);

    // 通话结束
    void endVoice(boolean canContinue, int time, String endTime);

    // 获取通话id
    void getChatDetailId(int id);

    void callError();
}
