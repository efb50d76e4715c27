/*
 * List row for a multi-item adapter. getItemType reports 1 when the wrapped file is a directory
 * and 2 for anything else, so the adapter can pick a layout per row.
 */
package com.prilatia.mgchake.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;

/**
 * 文件列表项：1文件夹，2文件
 */
public class FileData implements MultiItemEntity {
    private File file;
    private int dirLength;
    private boolean check;

    @Override
    public int getItemType() {
        // Checked against the disk on every call, so file must be set before the adapter asks for
        // the type.
        return file.isDirectory() ? 1 : 2;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getDirLength() {
        return dirLength;
    }

    public void setDirLength(int dirLength) {
        this.dirLength = dirLength;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
