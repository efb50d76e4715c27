/*
 * Read-only price entry with no setters; only reflective JSON parsing fills its fields.
 */
package com.calbevik.common.model.vip;

public class VipPriceData {
    private String name;
    private double price;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
