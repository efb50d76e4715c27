/*
 * Callback that hands the chosen BookmarkDirectoryData entry to its implementer.
 */
package com.prilatia.mgchake.myinterface;

import com.prilatia.mgchake.model.bookmarkDirectory.BookmarkDirectoryData;

public interface SelectBookmarketDirListener {
    void selectDirListener(BookmarkDirectoryData data);
}
