/*
 * Edit dialog callback: enter delivers the typed text, and cancle carries nothing.
 */
package com.calbevik.common.myinterface;

public interface PublicEditInterface {
    void enter(String content);
    void cancle();
}
