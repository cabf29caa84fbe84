package com.telbenix.meimeidu.listener;

public interface Callback {
    /**
     * Success carries the response body, while loadError carries nothing.
     */
    void loadSuccess(String result);
    void loadError();
}
