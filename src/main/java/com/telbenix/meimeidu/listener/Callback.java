package com.telbenix.meimeidu.listener;

public interface Callback {
    /**
     * Success carries a code string, while loadError carries nothing.
     */
    void loadSuccess(String code);
    void loadError();
}
