/*
 * Callback that hands a directory name string to its implementer.
 */
package com.prilatia.mgchake.myinterface;

public interface CreateDirListener {
    void saveListener(String dirName);
}
