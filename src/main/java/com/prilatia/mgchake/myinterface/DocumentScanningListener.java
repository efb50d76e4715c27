/*
 * Callback that hands an int status code to its implementer.
 */
package com.prilatia.mgchake.myinterface;

public interface DocumentScanningListener {
    void checkListener(int status);
}
