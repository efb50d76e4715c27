/*
 * Callback reporting the outcome of a device initialisation as an int code.
 */
package com.calbevik.common.myinterface;

public interface AliyunDeviceListener {
    void initDevice(int code);
}
