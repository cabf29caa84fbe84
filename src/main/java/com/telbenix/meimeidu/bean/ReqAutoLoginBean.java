/*
 * Auto-login request body with a numeric device type, a device id string and a token string, all
 * filled through setters.
 */
package com.telbenix.meimeidu.bean;

public class ReqAutoLoginBean {

    /**
     * An int with no constants defined here; it reads 0 when never set.
     */
    private int DeviceType;

    private String DeviceId;
    private String Token;

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }
}
