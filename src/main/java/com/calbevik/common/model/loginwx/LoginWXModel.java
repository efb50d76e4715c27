/*
 * Response envelope whose data holds the token and user from a WeChat login.
 */
package com.calbevik.common.model.loginwx;

import com.calbevik.common.net.ResultBase;

public class LoginWXModel extends ResultBase<LoginWXData> {
}
