/*
 * Read-only holder of one result string; nothing in this class assigns dst.
 */
package com.prilatia.mgchake.model;

/**
 * 翻译结果：一行译文
 */
public class TranslateData {
    private String dst;

    public String getDst() {
        return dst;
    }
}
