/*
 * Holder for one description text, read and written through its getter and setter.
 */
package com.prilatia.mgchake.model;

/**
 * 赠送会员说明
 */
public class HandselData {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
