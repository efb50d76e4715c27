/*
 * Read-only holder of one picture address; nothing in this class assigns it.
 */
package com.prilatia.mgchake.model;

/**
 * 推荐壁纸：图片地址
 */
public class PictureTypeData {
    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
