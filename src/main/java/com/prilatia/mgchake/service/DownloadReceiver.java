/*
 * Reacts to a download broadcast by finding the matching DownloadManager row and the stored
 * DownloadData record with the same download id. It copies the system status onto that record
 * through LitePal. The record is updated only when both the cursor has a row and a stored record
 * matched.
 */
package com.prilatia.mgchake.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.prilatia.mgchake.data.DownloadData;

import java.util.List;

import org.litepal.LitePal;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取广播中包含的下载任务ID
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        // 根据ID查询下载任务的状态
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // Every stored record is loaded and scanned linearly; the loop does not break, so when ids
        // repeat, the last matching record wins.
        List<DownloadData> downDataList = LitePal.findAll(DownloadData.class);
        DownloadData downData = null;
        if (downDataList != null && downDataList.size() != 0) {
            for (DownloadData data : downDataList) {
                if (data.getDownloadId() == downloadId) {
                    downData = data;
                }
            }
        }
        // Stays 0 when no record matched, but that case skips the update below anyway.
        Long id = 0L;
        if (cursor.moveToFirst()) {
            if (downData != null) {
                id = downData.getId();
            }
            // The raw status int, for example STATUS_SUCCESSFUL or STATUS_FAILED, is stored
            // unchanged in the record.
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Log.e("download", "成功" + status);
            } else {
                Log.e("download", "失败" + status);
            }

            // 更新本地记录的下载状态
            if (downData != null) {
                downData.setDownloadStatus(status);
                // Updates by primary key, so only the matched row changes.
                downData.update(id);
            }
        }
        // The cursor is closed on every path, including when it has no rows.
        cursor.close();
    }
}
