/*
 * Plain user record filled by JSON parsing and nested in LoginWXData. Field names must match the
 * response keys exactly, including avator, or the value stays null.
 */
package com.calbevik.common.model;

public class User {
    private String nickName;
    private String avator;
    private String userNumber;
    private String loginChannel;
    /**
     * Boxed Long, so an absent id stays null instead of becoming 0.
     */
    private Long userId;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public void setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
