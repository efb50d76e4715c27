/*
 * Callbacks for selecting a page by position, adding a page, and setting page size.
 */
package com.prilatia.mgchake.myinterface;

public interface WebPageListener {
    void selectPage(int position);
    void addPage();
    void setPageSize();
}
