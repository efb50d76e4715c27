/*
 * List element whose dictValue string is its only field.
 */
package com.calbevik.common.model.aliyun;

public class AliyunTime {
    private String dictValue;

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
