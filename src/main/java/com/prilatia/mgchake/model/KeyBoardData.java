/*
 * One keypad key whose label text is fixed at construction.
 */
package com.prilatia.mgchake.model;

/**
 * 密码键盘按键
 */
public class KeyBoardData {
    private String num;

    public KeyBoardData(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
