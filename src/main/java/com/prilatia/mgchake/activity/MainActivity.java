/*
 * MainActivity is the browser's main screen. It keeps tab pages as PageData rows stored through
 * LitePal, and the current tab index lives in TKLApplication. It shows either the shared
 * HomeFragment or a single reused WebFragment in fl_content, and the bottom-bar buttons drive
 * back, forward, home, the tab dialog and the menu dialog. During setData it shows an interstitial
 * ad, restores the current tab, and asynchronously fetches a browser URL into TKLApplication.
 * Results from the history and bookmark screens send control back into initWebPage, and
 * onResume/onPause register and unregister a download-complete receiver as a pair.
 */
package com.prilatia.mgchake.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.TKLApplication;
import com.prilatia.mgchake.data.PageData;
import com.prilatia.mgchake.dialog.AddHomeBookmarkDialog;
import com.prilatia.mgchake.dialog.MyDialog;
import com.prilatia.mgchake.dialog.WebPageDialog;
import com.prilatia.mgchake.fragment.FileFragment;
import com.prilatia.mgchake.fragment.HomeFragment;
import com.prilatia.mgchake.fragment.MineFragment;
import com.prilatia.mgchake.fragment.NovelFragment;
import com.prilatia.mgchake.fragment.WebFragment;
import com.prilatia.mgchake.fragment.WebViewFragment;
import com.prilatia.mgchake.model.brewser.BrowserData;
import com.prilatia.mgchake.model.brewser.BrowserModel;
import com.prilatia.mgchake.myinterface.MyListener;
import com.prilatia.mgchake.myinterface.WebBackOrForwardListener;
import com.prilatia.mgchake.myinterface.WebPageListener;
import com.prilatia.mgchake.service.DownloadReceiver;
import com.prilatia.mgchake.util.JsonExtractor;
import com.prilatia.mgchake.util.WebPageUtil;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.PublicTextDialog;
import com.prilatia.mgchake.dialog.TopDialogUtil;
import com.calbevik.common.myinterface.PublicTextDialogInterface;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.AppManager;
import com.calbevik.common.util.LoginInfoUtil;
import com.calbevik.common.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.litepal.LitePal;

public class MainActivity extends BaseActivity {
    /**
     * Stays null until a non-home page is first opened, then is reused. Later navigation calls
     * loadUrl on its webView instead of creating a new fragment, so every null check below guards
     * the period before that first creation.
     */
    private WebFragment webFragment;
    /**
     * In-memory copy of the stored PageData rows. It is indexed by TKLApplication's page position,
     * so that position must be a valid index into this list.
     */
    private List<PageData> pageDataList;
    private TextView tvPageSize;
    private HomeFragment homeFragment;
    private ImageView imgCanGoBack;
    private ImageView imgCanGoForward;
    private DownloadReceiver downloadReceiver;
    private MyDialog myDialog;
    /**
     * Window in milliseconds within which a second back press exits the app.
     */
    private long duration = 3000;
    /**
     * Starts at 0, so the first back press always finds more than 3000 ms elapsed and only shows
     * the tip.
     */
    private long mExitTime = 0;

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void setView() {
        // These views are cached here because initWebPage and the WebBackOrForwardListener
        // callbacks write to them.
        tvPageSize = fvbi(R.id.tv_page_size);
        imgCanGoBack = fvbi(R.id.img_can_go_back);
        imgCanGoForward = fvbi(R.id.img_can_go_forward);
    }

    @Override
    protected void setData() {
        // Only the "test" channel gets the oaid and risk-status diagnostics dialog.
        CApplication.getInstance().restartHandler();
        if (CApplication.getInstance().channel.equals("test")) {
            showOiadInfo();
        }
        // 加载插屏广告
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                // The ad is shown as soon as it finishes loading; close and load failure need no
                // action.
                InterstitialAdUtil.getInstance().showInterstitialFullAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail() {

            }
        });
        // initWebPage restores the visible tab synchronously, while getBrowserUrl only fills
        // TKLApplication.browserUrl once its request returns.
        initWebPage();
        getBrowserUrl();
        LoginInfoUtil.getInstance().getLoginInfo(mContext);
    }

    private void showOiadInfo() {
        // The text is built once and captured by enterClick, so the clipboard receives exactly
        // what the dialog displays.
        String content = "oaid:" + CApplication.getInstance().oaid + "\nisNature:" + CApplication.getInstance().isNature + ",\n是否风险:" + CApplication.getInstance().getAliyunDeviceStatus();
        new PublicTextDialog(mContext, "oaid", content, new PublicTextDialogInterface() {
            @Override
            public void enterClick() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", content));
                ToastUtil.showShortToast("已复制");
            }

            @Override
            public void cancleClick() {

            }
        }).show();
    }


    private void initWebPage() {
        // Re-reads every row, replacing any earlier list. When no rows exist, a single "主页" row is
        // created, saved and given position 0, so the lookup below has an index to read. For
        // example, on first launch pageSize goes from 0 to 1.
        pageDataList = LitePal.findAll(PageData.class);
        int pageSize = pageDataList.size();
        if (pageSize == 0) {
            TKLApplication.getInstance().setPagePosition(0);
            PageData pageData = new PageData(R.mipmap.icon_home_page_bg, "主页", "");
            pageData.save();
            pageDataList.add(pageData);
            pageSize = pageDataList.size();
            setFragment(0);
        }
        // A "主页" title means the tab is a home page, so the home fragment is shown and the stored
        // URL is not loaded.
        if (pageDataList.get(TKLApplication.getInstance().getPagePosition()).getTitle().equals("主页")) {
            setFragment(0);
        } else {
            PageData pageData = pageDataList.get(TKLApplication.getInstance().getPagePosition());
            // On first creation the URL goes to the WebFragment constructor; afterwards the
            // existing fragment's webView loads it instead.
            if (webFragment == null) {
                webFragment = new WebFragment(pageData.getUrl(), new WebBackOrForwardListener() {
                    @Override
                    public void canGoBack(boolean canGo) {
                        // The pressed icon appears while the web view has history to go back to.
                        if (canGo) {
                            imgCanGoBack.setImageResource(R.mipmap.icon_home_bottom_1_press_bg);
                        } else {
                            imgCanGoBack.setImageResource(R.mipmap.icon_home_bottom_1_bg);
                        }
                    }

                    @Override
                    public void canGoForward(boolean canGo) {
                        // Same swap for the forward icon, tracking whether forward history exists.
                        if (canGo) {
                            imgCanGoForward.setImageResource(R.mipmap.icon_home_bottom_2_press_bg);
                        } else {
                            imgCanGoForward.setImageResource(R.mipmap.icon_home_bottom_2_bg);
                        }
                    }
                });
            } else {
                webFragment.webView.loadUrl(pageData.getUrl());
            }
            // Index 4 puts the webFragment prepared above into fl_content.
            setFragment(4);
        }
        // Shows the tab count, including a home row created just above.
        tvPageSize.setText(pageSize + "");
    }

    @Override
    protected void setClick() {
        fvbi(R.id.ll_show_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new WebPageDialog(mContext, new WebPageListener() {
                    @Override
                    public void addPage() {
                        // Appends a new home tab and makes it current at the last index; with 2
                        // tabs the size becomes 3 and the position 2.
                        PageData pageData = new PageData(R.mipmap.icon_home_page_bg, "主页", "");
                        pageData.save();
                        pageDataList.add(pageData);
                        int pageSize = pageDataList.size();
                        TKLApplication.getInstance().setPagePosition(pageSize - 1);
                        setFragment(0);
                        tvPageSize.setText(pageSize + "");
                    }

                    @Override
                    public void selectPage(int position) {
                        // initWebPage reloads the rows from the database and shows the chosen tab,
                        // so the position must be set before the call.
                        TKLApplication.getInstance().setPagePosition(position);
                        initWebPage();
                    }

                    @Override
                    public void setPageSize() {
                        // Replaces the list with the stored rows so that both the list and the
                        // counter match what is currently saved.
                        pageDataList = LitePal.findAll(PageData.class);
                        int pageSize = pageDataList.size();
                        tvPageSize.setText(pageSize + "");
                    }
                }).show();
            }
        });
        fvbi(R.id.ll_can_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webFragment != null) {
                    // Goes back in web history while possible. At the start of history, or with no
                    // web fragment yet, the home page is shown and recorded through
                    // WebPageUtil.setWebPage.
                    if (webFragment.webView.canGoBack()) {
                        webFragment.webView.goBack();
                    } else {
                        setFragment(0);
                        WebPageUtil.setWebPage(R.mipmap.icon_home_page_bg, "主页", "");
                    }
                } else {
                    setFragment(0);
                    WebPageUtil.setWebPage(R.mipmap.icon_home_page_bg, "主页", "");
                }
            }
        });
        fvbi(R.id.ll_can_go_forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webFragment != null) {
                    // Forward does nothing unless the web view has forward history.
                    if (webFragment.webView.canGoForward()) {
                        webFragment.webView.goForward();
                    }
                }
            }
        });
        fvbi(R.id.ll_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 加载插屏广告
                InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
                    @Override
                    public void adLoaded() {
                        // A new interstitial load is started each time the menu button is tapped,
                        // before the menu opens.
                        InterstitialAdUtil.getInstance().showInterstitialFullAd();
                    }

                    @Override
                    public void adClose() {

                    }

                    @Override
                    public void adLoadFail() {

                    }
                });
                if (myDialog == null) {
                    // The dialog and its listener are created once. The listener reads webFragment
                    // at call time, so bookmark and refresh act on whichever fragment exists when
                    // tapped, and do nothing while it is null.
                    myDialog = new MyDialog(activity, new MyListener() {
                        @Override
                        public void addBookmark() {
                            if (webFragment != null) {
                                new AddHomeBookmarkDialog(mContext, webFragment.webView.getTitle(), webFragment.webView.getUrl()).show();
                            }
                        }

                        @Override
                        public void refresh() {
                            if (webFragment != null) {
                                webFragment.webView.reload();
                            }
                        }

                        @Override
                        public void toBookmark() {
                            // Request code 1002 routes the result to onActivityResult, which
                            // reloads the current tab.
                            toClass(BookmarkDirActivity.class, 1002);
                        }

                        @Override
                        public void showMine() {
                            // Index 3 creates a fresh MineFragment on each call.
                            setFragment(3);
                        }

                        @Override
                        public void toHistroy() {
                            toClass(WebHistroyActivity.class, 1002);
                        }

                    });
                }
                // Prevents calling show again on the reused dialog while it is already visible.
                if (!myDialog.isShowing()) {
                    myDialog.show();
                }
            }
        });
        fvbi(R.id.ll_to_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home switches to the shared HomeFragment and records the home page through
                // WebPageUtil.
                setFragment(0);
                WebPageUtil.setWebPage(R.mipmap.icon_home_page_bg, "主页", "");
            }
        });
    }

    private void getBrowserUrl() {
        Map<String, String> map = new HashMap<>();
        // The request body is the JSON object {"packageName":"com.prilatia.mgchake"}, serialised
        // by Gson.
        map.put("packageName", "com.prilatia.mgchake");
        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/getPackageUrl")
                .content(new Gson().toJson(map))
                .build().execute(new GenericsCallback<BrowserModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure only shows a toast; browserUrl keeps whatever value it had
                        // before.
                        ToastUtil.showShortToast("获取失败");
                        dissmiss();
                    }

                    @Override
                    public void onResponse(BrowserModel response, int id) {
                        // dissmiss runs on both the error and success paths.
                        dissmiss();
                        BrowserData browserData = new ConvertUtil<BrowserData>(mContext).convert(response);
                        // browserUrl is set only when the conversion yields data; otherwise the
                        // previous value is kept.
                        if (browserData != null) {
                            TKLApplication.getInstance().browserUrl = browserData.getBrowserUrl();
                        }
                    }
                });
    }

    /**
     * android复制文字方法
     */
    public static void copy(String content, Context context) {
        try {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Any exception from the clipboard service is caught and printed, so callers never see
            // a failure and no toast is shown in that case.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
            ToastUtil.showShortToast("复制成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getmessage() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://vt.quark.cn/blm/video-list-544/tab?app=college&hot=%E7%94%B5%E5%BD%B1&type=%E7%94%B5%E5%BD%B1%E7%83%AD%E6%90%9C&hottype=true&video=%E7%94%B5%E5%BD%B1&uc_biz_str=qk_enable_gesture%3Atrue%7COPT%3AW_ENTER_ANI%401%7COPT%3ATOOLBAR_STYLE%400%7COPT%3AW_PAGE_REFRESH%400%7COPT%3ABACK_BTN_STYLE%400%7COPT%3AIMMERSIVE%401&fi_actors=%20&fi_writers=%20&fi_directors=%20&fi_area=%E7%BE%8E%E5%9B%BD&fi_cate=%E5%85%A8%E9%83%A8&fi_year=%E5%85%A8%E9%83%A8&by=tuijian&by2=reco_yingshi&entry=film_homepage")
                .build();
        // OkHttp's enqueue runs the request off the main thread, and both callbacks also run on a
        // background thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data = response.body().string().replaceAll("\\\\/", "/");
                    JsonExtractor.extractJson(Jsoup.parse(data).html());
                    List<String> m3u8List = extractLinks(data);
                    // Only links containing ".m3u8" are logged; other matched URLs are skipped.
                    if (m3u8List != null && m3u8List.size() > 0) {
                        for (String m3u8 : m3u8List) {
                            if (m3u8.contains(".m3u8")) {
                                Log.e("videoPath", m3u8);
                            }
                        }
                    }
                }
            }
        });
    }

    private List<String> extractLinks(String html) {
        List<String> links = new ArrayList<>();
        // Each find appends the next WEB_URL match in order of appearance. Text with no match
        // yields an empty list, never null.
        Matcher m = Patterns.WEB_URL.matcher(html);
        while (m.find()) {
            links.add(m.group());
        }
        return links;
    }

    @Override
    protected String getPlacementName() {
        // The placement name returned to BaseActivity.
        return "热启动开屏1";
    }

    public void setFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Index 0 reuses one HomeFragment and index 4 uses webFragment. Indexes 1, 2, 3 and 5
        // create a new fragment on every call, and any other index commits a transaction with no
        // change.
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                ft.replace(R.id.fl_content, homeFragment);
                break;
            case 1:
                ft.replace(R.id.fl_content, new WebViewFragment());
                break;
            case 2:
                ft.replace(R.id.fl_content, new NovelFragment());
                break;
            case 3:
                ft.replace(R.id.fl_content, new MineFragment());
                break;
            case 4:
                ft.replace(R.id.fl_content, webFragment);
                break;
            case 5:
                ft.replace(R.id.fl_content, new FileFragment());
                break;
        }
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择这些网页之跳转WebFragment
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // Request 1001 returns the chosen page in the "url" extra, which is handled the same
            // way as in initWebPage: create the fragment once, then reuse it through loadUrl.
            if (webFragment == null) {
                webFragment = new WebFragment(data.getStringExtra("url"), new WebBackOrForwardListener() {
                    @Override
                    public void canGoBack(boolean canGo) {
                        if (canGo) {
                            imgCanGoBack.setImageResource(R.mipmap.icon_home_bottom_1_press_bg);
                        } else {
                            imgCanGoBack.setImageResource(R.mipmap.icon_home_bottom_1_bg);
                        }
                    }

                    @Override
                    public void canGoForward(boolean canGo) {
                        if (canGo) {
                            imgCanGoForward.setImageResource(R.mipmap.icon_home_bottom_2_press_bg);
                        } else {
                            imgCanGoForward.setImageResource(R.mipmap.icon_home_bottom_2_bg);
                        }
                    }
                });
            } else {
                webFragment.webView.loadUrl(data.getStringExtra("url"));
            }
            setFragment(4);
        }
        //选择历史和收藏的网页
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            // History and bookmark screens return under 1002, and the current tab is rebuilt from
            // the stored rows and position.
            initWebPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is created once and registered on every resume; onPause unregisters it,
        // keeping the two calls paired.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
        }
        // 注册接收器
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 注销接收器
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant result other than PERMISSION_GRANTED counts as a refusal. An empty result
        // array leaves isOpen true.
        if (requestCode == 200) {
            // For request 200, a single refused permission is enough to open the app's settings
            // screen.
            boolean isOpen = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isOpen = false;
                }
            }
            //如果拒绝
            if (!isOpen) {
                Toast.makeText(this, "请在设置中打开摄像头和存储权限", Toast.LENGTH_SHORT).show();
                //跳转到APP设置界面
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 200);
                // Returning here skips the top-dialog dismissal below, which runs only for other
                // request codes or when every permission was granted.
                return;
            }
        }
        TopDialogUtil.getInstance().dimissTopDialog();
    }

    @Override
    public void onBackPressed() {
        exitWithTips();
    }

    protected void exitWithTips() {
        // For example, a press at 10000 ms with mExitTime 0 shows the tip and stores 10000; a
        // second press at 12000 ms is 2000 ms later, not over 3000, so the app exits.
        if (System.currentTimeMillis() - mExitTime > duration) {
            ToastUtil.showShortToast("再次返回退出应用");
            mExitTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().appExit();
        }
    }
}
