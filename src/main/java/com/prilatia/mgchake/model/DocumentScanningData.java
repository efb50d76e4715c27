/*
 * One selectable document-scan type: a name, an image id and a check flag.
 */
package com.prilatia.mgchake.model;

/**
 * 证件扫描类型
 */
public class DocumentScanningData {
    private String name;
    private int imageId;
    private boolean check;

    public DocumentScanningData(String name, int imageId, boolean check) {
        this.name = name;
        this.imageId = imageId;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * check is the only mutable field, so a list can move the selection between items without
     * rebuilding them.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
