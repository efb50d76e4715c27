/*
 * Subclass of ResultBase typed to a list of HotData; it adds no members.
 */
package com.prilatia.mgchake.model.hot;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class HotModel extends ResultBase<List<HotData>> {
}
