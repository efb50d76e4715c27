/*
 * Callback that returns a DirData; SaveActivity reads its path and its name.
 */
package com.prilatia.mgchake.myinterface;

import com.prilatia.mgchake.model.DirData;

public interface SelectFloderListener {
    void sclectDir(DirData data);
}
