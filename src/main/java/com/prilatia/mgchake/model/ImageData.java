/*
 * Serializable, so the path list can travel between screens in an Intent or Bundle. The list
 * reference is stored exactly as given.
 */
package com.prilatia.mgchake.model;

import java.io.Serializable;
import java.util.List;

/**
 * 在页面间传递的图片路径列表
 */
public class ImageData implements Serializable {
    private List<String> pathList;

    public List<String> getPathList() {
        return pathList;
    }

    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }
}
