/*
 * LitePal model of a page entry with an icon id, title and url, all of which can change through
 * setters.
 */
package com.prilatia.mgchake.data;

import org.litepal.crud.LitePalSupport;

/**
 * 浏览器标签页
 */
public class PageData extends LitePalSupport {
    /**
     * Has no setter; LitePal assigns the id when the record is saved.
     */
    private long id;
    private int iconId;
    private String title;
    private String url;

    public PageData(int iconId, String title, String url) {
        this.iconId = iconId;
        this.title = title;
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
