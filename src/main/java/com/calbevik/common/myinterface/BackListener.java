/*
 * Single no-argument callback for a back action; the owner decides when to fire it.
 */
package com.calbevik.common.myinterface;

public interface BackListener {
    void backListener();
}
