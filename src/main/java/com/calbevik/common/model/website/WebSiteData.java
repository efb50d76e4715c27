/*
 * Has no fields, so Gson parses each list element into an empty object and only the number of
 * entries survives.
 */
package com.calbevik.common.model.website;

public class WebSiteData {
}
