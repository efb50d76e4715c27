/*
 * Login outcome callback with separate success and failure methods, neither carrying data.
 */
package com.calbevik.common.myinterface;

public interface LoginListener {
    void LoginSuccess();
    void LoginFail();
}
