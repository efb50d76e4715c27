/*
 * Read-only video link and play flag; there are no setters or constructor here.
 */
package com.prilatia.mgchake.model;

/**
 * 视频链接
 */
public class VideoPathData {
    private String url;
    private boolean play;

    public String getUrl() {
        return url;
    }

    public boolean isPlay() {
        return play;
    }
}
