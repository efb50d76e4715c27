package com.prilatia.mgchake.model;

/**
 * 推荐壁纸：名称和图片地址
 */
public class PictureTypeData {
    private String name;
    private String pictureUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
