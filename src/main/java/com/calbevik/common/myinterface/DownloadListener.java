/*
 * Download result callback: the saved file path on success, or a failure signal with no details.
 */
package com.calbevik.common.myinterface;

public interface DownloadListener {
    void downloadSuccess(String path);
    void downlaodFail();
}
