package com.prilatia.mgchake.model;

/**
 * 翻译结果：一行原文及其译文
 */
public class TranslateData {
    private String src;
    private String dst;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDst() {
        return dst;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }
}
