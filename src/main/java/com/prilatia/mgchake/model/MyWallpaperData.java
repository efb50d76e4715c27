/*
 * Holder for one wallpaper picture address, with a getter and a setter.
 */
package com.prilatia.mgchake.model;

/**
 * 我的壁纸
 */
public class MyWallpaperData {
    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
