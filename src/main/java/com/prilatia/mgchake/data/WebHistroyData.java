/*
 * LitePal model of a history entry whose title, url and date are fixed at construction and only
 * readable afterwards.
 */
package com.prilatia.mgchake.data;

import org.litepal.crud.LitePalSupport;

/**
 * 浏览历史
 */
public class WebHistroyData extends LitePalSupport {
    private String title;
    private String url;
    /**
     * Kept as a String, so any ordering on this column compares text.
     */
    private String date;

    public WebHistroyData(String title, String url, String date) {
        this.title = title;
        this.url = url;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }
}
