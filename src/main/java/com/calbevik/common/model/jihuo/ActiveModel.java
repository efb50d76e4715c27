/*
 * Response envelope with an untyped data field, the same shape as PublicData.
 */
package com.calbevik.common.model.jihuo;

import com.calbevik.common.net.ResultBase;

public class ActiveModel extends ResultBase<Object> {
}
