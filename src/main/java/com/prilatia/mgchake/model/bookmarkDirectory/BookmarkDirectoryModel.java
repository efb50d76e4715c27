/*
 * Subclass of ResultBase typed to a list of BookmarkDirectoryData; it adds no members.
 */
package com.prilatia.mgchake.model.bookmarkDirectory;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class BookmarkDirectoryModel extends ResultBase<List<BookmarkDirectoryData>> {
}
