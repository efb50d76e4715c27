/*
 * Response envelope whose data is a list of WebSiteData entries.
 */
package com.calbevik.common.model.website;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class WebSiteModel extends ResultBase<List<WebSiteData>> {
}
