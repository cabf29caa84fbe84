/*
 * In-memory and stored form of the logged-in member: the token, profile fields, chat user name,
 * identity and review state. LoginUtils fills it field by field after login and keeps one copy in
 * BaseApplication.user and one in the database. WiseOrProFragment changes identityType and
 * authenticationStatus in both.
 */
package com.telbenix.meimeidu.modle.modlebean;

/**
 * 登录用户信息（本地 User 表的一行）
 */

public class User extends BaseModle {
    private String token; //用户认证信息
    private String headPortrait; //用户头像
    private String nickName; //昵称
    private String phoneNumber; //手机号码
    private int age; //年龄
    private String sex; //性别
    private String localAddress; //地址
    /**
     * WiseOrProFragment sets 2 after a wise-person application and 6 after a professional one.
     */
    private int identityType; //身份类型
    /**
     * LoginUtils logs the chat client in with this value as both user name and password.
     */
    private String hxUserName; //环信用户名
    /**
     * Set to 2 when an application is submitted and awaits review.
     */
    private int authenticationStatus; //认证状态

    /**
     * 未登录的用户：memberId 为 0
     */
    public User() {
    }

    /**
     * Does not set memberId, which stays 0 until setMemberId is called. age, sex and localAddress
     * have no setters, so only this constructor can fill them.
     */
    public User(String token, String headPortrait, String nickName, String phoneNumber, int age, String sex, String localAddress, int identityType, String hxUserName, int authenticationStatus) {
        this.token = token;
        this.headPortrait = headPortrait;
        this.nickName = nickName;
        this.phoneNumber = phoneNumber;
        this.age = age;
        this.sex = sex;
        this.localAddress = localAddress;
        this.identityType = identityType;
        this.hxUserName = hxUserName;
        this.authenticationStatus = authenticationStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public String getHxUserName() {
        return hxUserName;
    }

    public void setHxUserName(String hxUserName) {
        this.hxUserName = hxUserName;
    }

    public int getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(int authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }
}
