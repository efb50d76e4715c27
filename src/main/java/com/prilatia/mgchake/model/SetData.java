/*
 * Settings row pairing an icon id with a label. The icon can be swapped later through setImageId,
 * while the label stays fixed.
 */
package com.prilatia.mgchake.model;

/**
 * 设置项
 */
public class SetData {
    private int imageId;
    private String name;

    public SetData(int imageId, String name) {
        this.imageId = imageId;
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }
}
