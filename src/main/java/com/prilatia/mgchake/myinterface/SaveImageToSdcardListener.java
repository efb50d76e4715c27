/*
 * Callback that reports a boolean outcome together with a path string.
 */
package com.prilatia.mgchake.myinterface;

public interface SaveImageToSdcardListener {
    void saveListener(boolean isSuccess,String path);
}
