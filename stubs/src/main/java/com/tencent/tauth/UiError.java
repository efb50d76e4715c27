// Plain stand-in for QQ login's error (com.tencent.tauth.UiError): the app only logs it.
package com.tencent.tauth;

public class UiError {
}
