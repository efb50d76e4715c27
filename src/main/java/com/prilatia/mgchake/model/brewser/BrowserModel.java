/*
 * Subclass of ResultBase typed to one BrowserData value; it adds no members.
 */
package com.prilatia.mgchake.model.brewser;

import com.calbevik.common.net.ResultBase;

public class BrowserModel extends ResultBase<BrowserData> {
}
