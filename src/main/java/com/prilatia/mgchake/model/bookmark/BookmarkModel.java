/*
 * Subclass of ResultBase typed to a list of BookmarkData; it adds no members.
 */
package com.prilatia.mgchake.model.bookmark;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class BookmarkModel extends ResultBase<List<BookmarkData>> {
}
