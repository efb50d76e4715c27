/*
 * Callback that passes two strings: a name and a language value.
 */
package com.prilatia.mgchake.myinterface;

public interface SelectLanguageListener {
    void setLanguageListener(String name,String language);
}
