/*
 * Wallpaper list row: a path plus a check flag, both settable so the list can mark which row is
 * chosen.
 */
package com.prilatia.mgchake.model;

/**
 * 壁纸列表项，path为"0"时是默认壁纸
 */
public class PictureData {
    private String path;
    private boolean check;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
