/*
 * A non-cancelable dialog that starts an OkHttp download on a new thread when shown, writes the
 * file under dirPath, and sends progress updates to the main thread. When the download ends, it
 * dismisses itself and calls the listener on the main thread with the file path on success, or
 * with failure on any exception.
 */
package com.calbevik.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.calbevik.common.R;
import com.calbevik.common.myinterface.DownloadListener;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件到 dirPath/fileName（文件名不以链接里的后缀结尾时加上它），显示进度
 */
public class DownloadDialog extends Dialog {
    /**
     * Tied to the main looper so the download thread can update the progress bar and call the
     * listener on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final DownloadListener downloadListener;
    private final NumberProgressBar npbDownload;

    public DownloadDialog(Activity activity, String url, String dirPath, String fileName, DownloadListener downloadListener) {
        super(activity, R.style.mydialog);
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.downloadListener = downloadListener;
        setContentView(R.layout.dialog_download_layout);
        npbDownload = findViewById(R.id.npb_download);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        try {
            String name = fileName;
            // The query string is dropped first. For example, "…/app.apk?v=2" gives "…/app.apk",
            // so a fileName of "update" becomes "update.apk", while "update.apk" stays the same.
            String path = url.split("\\?")[0];
            int dot = path.lastIndexOf('.');
            if (dot > path.lastIndexOf('/') && !name.endsWith(path.substring(dot))) {
                name = name + path.substring(dot);
            }
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, name);
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            // A non-success HTTP code is turned into an exception and handled by the failure path.
            if (!response.isSuccessful()) {
                throw new Exception("下载失败：" + response.code());
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the size is unknown; in that case no progress is shown
            // until the final 100.
            long total = body.contentLength();
            long sum = 0;
            byte[] buf = new byte[8192];
            int len;
            // try-with-resources closes both streams, even when a read or write fails.
            try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    sum += len;
                    if (total > 0) {
                        // Calculated in long arithmetic before dividing. For example, 4,000,000
                        // bytes out of 10,000,000 gives 40.
                        final int progress = (int) (sum * 100 / total);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                npbDownload.setProgress(progress);
                            }
                        });
                    }
                }
            }
            final String filePath = file.getAbsolutePath();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    npbDownload.setProgress(100);
                    dismiss();
                    downloadListener.downloadSuccess(filePath);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    downloadListener.downlaodFail();
                }
            });
        }
    }
}
