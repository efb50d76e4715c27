/*
 * Two callbacks that report whether back and forward navigation are possible.
 */
package com.prilatia.mgchake.myinterface;

public interface WebBackOrForwardListener {
    void canGoBack(boolean canGoBack);
    void canGoForward(boolean canGoForward);
}
