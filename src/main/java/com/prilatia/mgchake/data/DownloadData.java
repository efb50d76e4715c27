/*
 * LitePal model of a download record: the id, download id, status code and file path are stored,
 * while show and check live only in memory.
 */
package com.prilatia.mgchake.data;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 下载记录，filePath相对于公共下载目录
 */
public class DownloadData extends LitePalSupport {
    /**
     * Has only a getter; LitePal fills it when the record is saved.
     */
    private long id;
    private long downloadId;
    private int downloadStatus;
    private String filePath;
    /**
     * ignore = true keeps show and check out of the table, so records loaded from it always start
     * with both false.
     */
    @Column(ignore = true)
    private boolean show;
    @Column(ignore = true)
    private boolean check;

    public long getId() {
        return id;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
