/*
 * Plain holder for a language entry with a display name and a type value. Only show can change
 * after construction, and the class is not persisted.
 */
package com.prilatia.mgchake.data;

/**
 * 翻译语言，type为语言代码
 */
public class LanguageData {
    private String name;
    private String type;
    private boolean show;

    public LanguageData(String name, String type, boolean show) {
        this.name = name;
        this.type = type;
        this.show = show;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
