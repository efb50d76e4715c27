/*
 * Constants for the WeChat open platform app id and app secret.
 */
package com.calbevik.common.util;

/**
 * 微信开放平台的应用信息（占位值）
 */
public class WxData {
    public static final String WEIXIN_APP_ID = "wx0000000000000000";
    public static final String APP_SECRET = "";
}
