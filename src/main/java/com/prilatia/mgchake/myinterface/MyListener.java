/*
 * Five no-argument callbacks that an implementer supplies for menu-driven actions.
 */
package com.prilatia.mgchake.myinterface;

public interface MyListener {
    void showMine();
    void toHistroy();
    void toBookmark();
    void addBookmark();
    void refresh();
}
