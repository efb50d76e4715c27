/*
 * Single boolean outcome callback; FileManager.moveFile reports its rename result through it.
 */
package com.prilatia.mgchake.myinterface;

public interface SaveImageListener {
    void saveListener(boolean isSuccess);
}
