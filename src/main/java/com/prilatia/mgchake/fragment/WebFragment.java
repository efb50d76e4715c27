/*
 * Fragment hosting a WebView that loads a given URL, reports back and forward availability to a
 * listener, and blocks requests matched by ad rules read from two raw resources. Each finished
 * page is passed to WebPageUtil.setWebPage with its title and URL and, unless incognito mode is
 * on, saved as a timestamped history record. Downloads go to the system DownloadManager and are
 * recorded as DownloadData. When the view is rebuilt, the kept WebView replaces the one from the
 * layout so its page and history survive; initWebView runs only the first time.
 */
package com.prilatia.mgchake.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.TKLApplication;
import com.prilatia.mgchake.data.DownloadData;
import com.prilatia.mgchake.data.WebHistroyData;
import com.prilatia.mgchake.myinterface.WebBackOrForwardListener;
import com.prilatia.mgchake.util.WebPageUtil;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.util.ToastUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 浏览网页：记录历史、更新当前标签页、拦截广告、交给系统下载
 */
public class WebFragment extends BaseFragment {
    /**
     * Kept across view recreation; once set, initView reuses it instead of the layout's WebView.
     */
    public WebView webView;
    private ProgressBar progressBar;
    /**
     * Loaded once in initWebView; it stays null when the no-argument constructor is used, so
     * nothing is loaded.
     */
    private String url;
    /**
     * May be null; updateBackOrForward then does nothing.
     */
    private WebBackOrForwardListener listener;
    /**
     * Filled by loadRules before the WebViewClient is installed, so the first requests are already
     * checked.
     */
    private final AdBlocker adBlocker = new AdBlocker();

    /**
     * Needed when the system recreates the fragment; url and listener then stay null.
     */
    public WebFragment() {
    }

    public WebFragment(String url, WebBackOrForwardListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initView() {
        progressBar = fvbi(R.id.progressBar1);
        WebView layoutWebView = fvbi(R.id.webview1);
        // 页面重建时沿用同一个WebView，保留历史和最后加载的地址
        if (webView != null) {
            // The kept WebView takes the layout one's place in the same parent.
            ViewGroup parent = (ViewGroup) layoutWebView.getParent();
            parent.removeView(layoutWebView);
            // A view can have only one parent, so the kept WebView is detached from its old
            // container first; otherwise addView would throw.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            parent.addView(webView, 0);
            // The page is already loaded and no onPageStarted follows, so the bar is hidden
            // directly.
            progressBar.setVisibility(View.GONE);
        } else {
            webView = layoutWebView;
            // First creation only: loads the rules, applies settings and clients, then makes the
            // initial load.
            initWebView();
        }
    }

    @Override
    protected void initData() {

    }

    private void initWebView() {
        // Rules are loaded before any request can reach shouldInterceptRequest.
        loadRules();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Called off the UI thread for each resource; a blocked URL gets an empty
                // text/plain body instead of the network response.
                if (adBlocker.shouldBlock(request.getUrl().toString())) {
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
                }
                // The default returns null, which lets the WebView load the resource normally.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Back and forward state can change on redirects and history updates without a
                // page finishing, so it is refreshed here too.
                updateBackOrForward();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                updateBackOrForward();
                // An empty URL is neither recorded nor passed to WebPageUtil.
                if (url == null || url.isEmpty()) {
                    return;
                }
                String title = view.getTitle();
                // Pages without a title fall back to their URL, so history and the page entry
                // still show something.
                if (title == null || title.isEmpty()) {
                    title = url;
                }
                WebPageUtil.setWebPage(0, title, url);
                // Incognito mode still updates the page entry but skips the history record.
                if (!TKLApplication.getInstance().isIncognitoMode()) {
                    // The timestamp uses the yyyy-MM-dd HH:mm:ss pattern in the device's local
                    // time zone.
                    new WebHistroyData(title, url, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).save();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100, which matches the bar's default maximum.
                progressBar.setProgress(newProgress);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only the URL, content disposition and MIME type are used; user agent and length
                // are ignored.
                download(url, contentDisposition, mimetype);
            }
        });
        // A null url leaves the WebView blank until something else loads a page.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initClick() {

    }

    private void updateBackOrForward() {
        if (listener != null) {
            // Reports both directions on every call, even when they have not changed.
            listener.canGoBack(webView.canGoBack());
            listener.canGoForward(webView.canGoForward());
        }
    }

    /**
     * 广告规则来自easylist和exceptionrules
     */
    private void loadRules() {
        List<String> rules = new ArrayList<>();
        // easylist is read before exceptionrules, and lines are appended in file order.
        for (int id : new int[]{R.raw.easylist, R.raw.exceptionrules}) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(id)))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    rules.add(line);
                }
            } catch (Exception e) {
                // A file that fails to read is skipped with a stack trace, and rules from the
                // other file still load.
                e.printStackTrace();
            }
        }
        // Every line read is passed on unfiltered.
        adBlocker.loadRules(rules);
    }

    /**
     * 下载到公共下载目录的com.prilatia.mgchake文件夹，并保存下载记录
     */
    private void download(String url, String contentDisposition, String mimetype) {
        // The path is relative to the public Downloads directory; guessFileName takes the name
        // from Content-Disposition, the URL or the MIME type, so a URL ending in report.pdf gives
        // com.prilatia.mgchake/report.pdf.
        String filePath = "com.prilatia.mgchake/" + URLUtil.guessFileName(url, contentDisposition, mimetype);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filePath);
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadData data = new DownloadData();
        // enqueue returns the id used to look the download up later; it is stored with a pending
        // status.
        data.setDownloadId(downloadManager.enqueue(request));
        data.setDownloadStatus(DownloadManager.STATUS_PENDING);
        // The relative path is what gets saved, not an absolute file path.
        data.setFilePath(filePath);
        // The record is saved right after enqueue, before any progress is known.
        data.save();
        ToastUtil.showShortToast("开始下载");
    }
}
