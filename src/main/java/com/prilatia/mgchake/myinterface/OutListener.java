/*
 * Callback that takes an int type code together with a name and a path.
 */
package com.prilatia.mgchake.myinterface;

public interface OutListener {
    void outType(int type,String name, String path);
}
