/*
 * Holder for one hot search word, with a getter and a setter.
 */
package com.prilatia.mgchake.model.hot;

/**
 * 热搜词
 */
public class HotData {
    private String hotWord;

    public String getHotWord() {
        return hotWord;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }
}
