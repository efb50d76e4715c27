/*
 * Subclass of ResultBase typed to one HandselData value; it adds no members.
 */
package com.prilatia.mgchake.model;

import com.calbevik.common.net.ResultBase;

public class HandselModel extends ResultBase<HandselData> {

}
