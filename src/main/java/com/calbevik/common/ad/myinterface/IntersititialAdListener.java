/*
 * Callbacks that InterstitialAdUtil calls when an ad loads, fails to load, or closes.
 */
package com.calbevik.common.ad.myinterface;

public interface IntersititialAdListener {
    void adLoaded();
    void adLoadFail();
    void adClose();
}
