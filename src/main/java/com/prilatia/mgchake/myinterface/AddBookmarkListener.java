/*
 * Callback that hands a bookmark's title, url and numeric id to its implementer.
 */
package com.prilatia.mgchake.myinterface;

public interface AddBookmarkListener {
    void addBookmarkListener(String title, String url,long id);
}
