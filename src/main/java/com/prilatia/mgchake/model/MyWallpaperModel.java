/*
 * Subclass of ResultBase typed to a list of MyWallpaperData; it adds no members.
 */
package com.prilatia.mgchake.model;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class MyWallpaperModel extends ResultBase<List<MyWallpaperData>> {
}
