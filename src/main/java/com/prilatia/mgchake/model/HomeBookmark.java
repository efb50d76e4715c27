/*
 * Home-screen entry built once through the constructor and read only through getters. type decides
 * how path is read, and canDelete flags whether the user may remove the entry.
 */
package com.prilatia.mgchake.model;

/**
 * 首页功能入口，type 1为页面类名，2为搜索地址模板
 */
public class HomeBookmark {
    private String title;
    private int iconId;
    private String path;
    private int type;
    private boolean canDelete;

    public HomeBookmark(String title, int iconId, String path, int type, boolean canDelete) {
        this.title = title;
        this.iconId = iconId;
        this.path = path;
        this.type = type;
        this.canDelete = canDelete;
    }

    public String getTitle() {
        return title;
    }

    public int getIconId() {
        return iconId;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public boolean isCanDelete() {
        return canDelete;
    }
}
