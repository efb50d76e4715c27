/*
 * Lazy singleton with two hooks. getBuyUser invokes the callback at once, on the caller's thread.
 * reportApproveAppName1 only writes a debug log line with the package name and version code.
 */
package com.calbevik.common.util

import android.content.Context
import android.util.Log

/**
 * 买量用户判断与应用信息上报
 */
class SniperTargetAppUtils {

    companion object {
        private val utils by lazy { SniperTargetAppUtils() }

        fun getInstance(): SniperTargetAppUtils = utils
    }

    /**
     * 买量用户判断，没有判断接口，直接回调
     */
    fun getBuyUser(context: Context, callback: () -> Unit) {
        callback()
    }

    /**
     * 应用切到后台时调用，调用方不需要结果
     */
    fun reportApproveAppName1(versionCode: Int, packageName: String) {
        Log.d("SniperTargetAppUtils", "report $packageName $versionCode")
    }
}
