/*
 * Bookmark row with an id, title and url, plus the UI flags show and check. Every field has a
 * setter, so a list can flip the flags per row without rebuilding items.
 */
package com.prilatia.mgchake.model.bookmark;

/**
 * 书签
 */
public class BookmarkData {
    /**
     * A long here, while BookmarkDirectoryData uses an int id.
     */
    private long id;
    private String title;
    private String url;
    private boolean show;
    private boolean check;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
