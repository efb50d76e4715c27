/*
 * Immutable pair of a folder's display name and its path, both fixed in the constructor.
 */
package com.prilatia.mgchake.model;

/**
 * 文件夹名称和路径
 */
public class DirData {
    private String name;
    private String path;

    public DirData(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
