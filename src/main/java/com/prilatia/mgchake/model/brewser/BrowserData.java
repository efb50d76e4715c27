/*
 * Holds one browserUrl string, read and written through a plain getter and setter.
 */
package com.prilatia.mgchake.model.brewser;

public class BrowserData {
    private String browserUrl;

    public String getBrowserUrl() {
        return browserUrl;
    }

    public void setBrowserUrl(String browserUrl) {
        this.browserUrl = browserUrl;
    }
}
