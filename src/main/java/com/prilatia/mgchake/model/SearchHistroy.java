/*
 * LitePal table row for one saved search text. check is marked @Column(ignore = true), so the
 * selection state lives only in memory and is never stored.
 */
package com.prilatia.mgchake.model;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 搜索历史
 */
public class SearchHistroy extends LitePalSupport {
    private String content;
    @Column(ignore = true)
    private boolean check;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
