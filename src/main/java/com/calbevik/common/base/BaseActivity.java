/*
 * Base screen that every activity here extends. onCreate runs the status-bar setup, then the
 * layout, then the subclass hooks setView, setData and setClick in that order, and installs an
 * app-wide floating button. onStart and onStop show and remove a per-screen VIP floating view, and
 * detachFloat decides whether the app-wide button stays visible. onResume checks the token and VIP
 * state with the server, may show an interstitial after a back press, and may open a splash ad
 * after a return from background. onPause posts any score not yet sent. Much of this state is
 * shared through the CApplication singleton, so the order of these callbacks matters.
 */
package com.calbevik.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.activity.SplashAdShowActivity;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.dialog.PublicProgressDialog;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.myinterface.BackListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.AppManager;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.StatusBarUtil;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.view.FloatingWindow.CFloatingManager;
import com.calbevik.common.view.FloatingWindow.CFloatingView;
import com.petterp.floatingx.FloatingX;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.helper.FxAppHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class BaseActivity extends AppCompatActivity {
    protected Activity activity;
    protected Context mContext;
    /**
     * One progress dialog per screen; showDialog replaces it and dissmiss closes it.
     */
    private PublicProgressDialog dialog;
    /**
     * Read in onCreate, so a subclass must set it before super.onCreate runs, for example in a
     * field initializer.
     */
    public boolean isUseMvvm = false;
    /**
     * Stays 0 unless a subclass sets it; getResources only overrides the font scale when it is
     * above 0.5.
     */
    protected float fontSize;
    /**
     * The VIP floating view attached in showFloat; it is kept here so detachFloat can remove it.
     */
    private CFloatingManager.FloatingImp floatingImp;
    private FxAppHelper helper;

    /***
     * 获取布局id
     *
     * @return
     */
    protected abstract int setLayout();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏虚拟按键，沉浸式粘性模式
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mContext = this;
        activity = this;
        setStatusBar();
        // When isUseMvvm is true no layout is set here, so the subclass has to supply its own
        // content view before setView looks up any views.
        if (!isUseMvvm) {
            setContentView(setLayout());
        }
        // Registered here and unregistered in onDestroy, so AppManager tracks every live screen
        // built on this class.
        AppManager.getInstance().addActivity(this);
        setView();
        setData();
        setClick();
        // Runs on every onCreate and installs the helper under the same tag, so the floating
        // button is shared by the whole app rather than owned by one screen.
        initChunjing();
    }

    //初始化浮窗
    private void initChunjing() {
        helper = FxAppHelper.builder()
                .setContext(this)
                .setTag("chunjing")
                .setGravity(FxGravity.LEFT_OR_CENTER)
                .setLayout(R.layout.item_floating_chunjing)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click acts on whichever activity is on top, not necessarily this
                        // one, because the button is shown across screens.
                        Activity activity = ActivityUtils.getTopActivity();
                        if (activity instanceof FragmentActivity) {
                            if (!activity.isDestroyed() && !activity.isFinishing()) {
                                try {
                                    // The dialog class is looked up by name at runtime, so this
                                    // module needs no compile-time link to it; if it cannot be
                                    // found or built, the exception is only printed.
                                    Class<?> fragmentClass = Class.forName("com.prilatia.mgchake.fragment.HandselFragment");
                                    DialogFragment fragment = (DialogFragment) fragmentClass.getDeclaredConstructor().newInstance();
                                    ((FragmentActivity) activity).getSupportFragmentManager().executePendingTransactions();
                                    fragment.showNow(((FragmentActivity) activity).getSupportFragmentManager(), "tag");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
               .build();
        FloatingX.install(helper);

    }

    //设置状态栏
    private void setStatusBar() {
        // Full-screen mode makes the bar transparent and ignores getStatusBarColor; dark icons are
        // then set to match that mode.
        if (isUseFullScreenMode()) {
            StatusBarUtil.transparencyBar(this);
        } else {
            StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
        }
        if (isUseBlackFontWithStatusBar()) {
            StatusBarUtil.setLightStatusBar(this, true, isUseFullScreenMode());
        }
    }

    /**
     * 设置状态栏颜色
     */
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * 是否使黑色的字体图标
     * true:黑色  false:白色
     */
    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    /**
     * 是否需要全面屏效果
     */
    protected boolean isUseFullScreenMode() {
        return true;
    }

    /***
     * 设置View相关
     */
    protected abstract void setView();

    /***
     * 数据相关
     */
    protected abstract void setData();

    /***
     * view监听相关
     */
    protected abstract void setClick();

    protected void initData() {
    }

    /**
     * 显示进度对话框
     */
    public void showDialog(String title, String content) {
        // The old dialog is dismissed before its reference is overwritten; otherwise it would stay
        // on screen with nothing left to close it.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = new PublicProgressDialog(this, title, content);
        dialog.show();
    }

    public void dissmiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /***
     * 设置返回
     */
    protected void setBack() {
        // Needs a layout with an img_back view; if it is missing, fvbi returns null and this call
        // throws.
        ImageView imgBack = fvbi(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /***
     * 返回设置自定义按钮
     *
     * @param resId
     */
    protected void setBack(int resId) {
        ImageView imgBack = fvbi(R.id.img_back);
        imgBack.setImageResource(resId);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /***
     * 返回设置自定义点击事件
     *
     * @param backListener
     */
    protected void setBack(final BackListener backListener) {
        // The listener replaces onBackPressed, so isBackPage is not set and no interstitial
        // follows this back action.
        ImageView imgBack = fvbi(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backListener.backListener();
            }
        });
    }

    /**
     * 设置标题文字
     */
    protected void setTitle(String title, int color) {
        // Needs a tv_title view in the current layout.
        TextView tvTitle = fvbi(R.id.tv_title);
        tvTitle.setTextColor(color);
        tvTitle.setText(title);
    }

    protected void setTitle(String title) {
        TextView tvTitle = fvbi(R.id.tv_title);
        tvTitle.setText(title);
    }

    protected void setTitleBg(int color) {
        LinearLayout llBg = fvbi(R.id.ll_title_bg);
        llBg.setBackgroundColor(color);
    }

    /**
     * 获取控件
     *
     * @param id
     * @param <T>
     * @return
     */
    protected <T extends View> T fvbi(int id) {
        // The return type is inferred from the assignment target, so a wrong target type fails
        // with a ClassCastException at runtime.
        return findViewById(id);
    }

    /**
     * 跳转activity
     *
     * @param cls
     */
    public void toClass(Class<? extends BaseActivity> cls) {
        // Delegates with a null bundle, which the two-argument overload skips.
        toClass(cls, null);
    }

    public void toClass(String cls) {
        Intent intent = new Intent();
        // Resolves the class name inside this app's own package, so the target need not extend
        // BaseActivity.
        intent.setClassName(this, cls);
        startActivity(intent);
    }

    public void toClass(String cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClassName(this, cls);
        startActivity(intent);
    }

    public void toClass(Class<? extends BaseActivity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The result comes back through onActivityResult below, which passes unmatched request codes
     * on to super.
     */
    public void toClass(Class<? extends BaseActivity> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void toCalss(String cls) {
        Intent intent = new Intent();
        intent.setClassName(this, cls);
        startActivity(intent);
    }

    public void toCalss(String cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(this, cls);
        startActivityForResult(intent, requestCode);
    }

    public void toCalss(String cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void toClass(Class<? extends BaseActivity> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from AppManager's list, pairing with the addActivity call in
        // onCreate.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        //统计当前哪个Activity占据顶层
        InterstitialAdUtil.getInstance().topActivity(getClass().getSimpleName());

        showFloat();
    }


    //显示vip悬浮窗
    public void showFloat() {
        // isShowVip stops a second attach while the view is already shown; detachFloat clears it
        // again in onStop.
        if (isShowVip) return;
        // No VIP button on the splash-ad screen, on the VIP screen itself, or for a user who is
        // already VIP.
        if (getClass().getSimpleName().equals("SplashAdShowActivity") || getClass().getSimpleName().equals("VipActivity") || CApplication.getInstance().getIsVip())
            return;
        floatingImp = CFloatingManager.build().setLayout(R.layout.en_floating_view).setListener(new CFloatingView.MagnetViewListener() {
            @Override
            public void onRemove(CFloatingView view) {

            }

            @Override
            public void onClick(CFloatingView view) {
                Bundle bundle = new Bundle();
                // Passed to the VIP screen, so that screen can tell it was opened from this
                // floating view.
                bundle.putBoolean("isShow", false);
                toClass(VipActivity.class, bundle);
            }

            @Override
            public void onEndAppear(CFloatingView view) {

            }

            @Override
            public void onEndHide(CFloatingView view) {

            }
        }).setIsMovable(true).setIsHideEdge(true).create();

        floatingImp.attach(this);
        isShowVip = true;
        // The app-wide button is shown only for a non-nature install with the SDK open and the ad
        // switch equal to 1, and never on the screen named HandselActivity.
        if (!getClass().getSimpleName().equals("HandselActivity") && !CApplication.getInstance().isNature && CApplication.getInstance().isSDKOpen() && CApplication.getInstance().getPromoteWebData().getNoAdvertSwitch() == 1) {
            FloatingX.control("chunjing").show();
        }

    }

    private boolean isShowVip = false;

    @Override
    protected void onStop() {
        super.onStop();
        // 关闭显示悬浮窗
        detachFloat();
    }

    /**
     * The VIP view is per screen and always removed; the app-wide button is hidden for VIP users,
     * when the SDK is closed, or when the switch is not 1, and otherwise stays visible for the
     * next screen.
     */
    public void detachFloat() {
        if (floatingImp != null) {
            floatingImp.remove();
            isShowVip = false;
        }
        if (CApplication.getInstance().getIsVip()) {
            FloatingX.control("chunjing").hide();
        } else if (!CApplication.getInstance().isSDKOpen()) {
            FloatingX.control("chunjing").hide();
        } else {
            if (CApplication.getInstance().getPromoteWebData().getNoAdvertSwitch() != 1) {
                FloatingX.control("chunjing").hide();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CApplication.getInstance().isSDKOpen()) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
        // Each pause is a chance to flush points earned on this screen.
        uploadScore();
    }

    protected void uploadScore() {
        if (!CApplication.getInstance().isLogin()) return;
        // Only the part not yet sent is posted. For example, score 30 and uploadScore 20 send 10
        // and raise uploadScore to 30.
        if ((CApplication.getInstance().score - CApplication.getInstance().uploadScore) > 0) {
            int score = CApplication.getInstance().score - CApplication.getInstance().uploadScore;
            // Counted as sent at once, so a second pause before the answer does not post it again.
            CApplication.getInstance().uploadScore += score;
            Map<String, Object> map = new HashMap<>();
            // Falls back to 0L when no user id has been stored.
            map.put("userId", SPUtils.getParam("userId", 0L));
            map.put("memberGrade", score);
            String data = new Gson().toJson(map);
            HttpBuiler.postStringBuilder("https://api.example/yg-api/validate/team/member").content(data).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Undoes the early increment, so in the example above uploadScore returns to
                    // 20 and the same 10 points are sent again on the next pause.
                    CApplication.getInstance().uploadScore -= score;
                    ToastUtil.showShortToast(e.getMessage());
                }

                @Override
                public void onResponse(PublicData response, int id) {
                    new ConvertUtil<>(mContext).convert(response);
                    // Any code other than 200 counts as a failure and undoes the increment the
                    // same way as a network error.
                    if (response.getCode() != 200) {
                        CApplication.getInstance().uploadScore -= score;
                        ToastUtil.showShortToast("分数提交失败");
                    }
                    Log.e("score", CApplication.getInstance().score + "--" + CApplication.getInstance().uploadScore);
                }
            });
        }
    }

    @Override
    public Resources getResources() {//限制系统字体大小
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Any value up to 0.5, including the default 0, keeps the system font scale unchanged.
        if (fontSize > 0.5) {
            configuration.fontScale = fontSize;
        }
        // The configuration is pushed back on every call, so a set fontSize applies to every
        // resource lookup made through this screen.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    //广告位名称
    protected abstract String getPlacementName();

    //用户vip信息
    protected void getVipInfo() {
        //没有token不登录不请求判断vip
        if (SPUtils.getParam("token", "").toString().isEmpty()) return;
        // Called on every onResume; both callbacks also close the progress dialog.
        HttpBuiler.postStringBuilder("https://api.example/yg-api/pay/getUserVipStatus").content("").build().execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
            }

            @Override
            public void onResponse(UserVipModel response, int id) {
                dissmiss();
                UserVipData userVipData = new ConvertUtil<UserVipData>(mContext).convert(response);
                if (userVipData != null) {
                    // Only status 1 counts as VIP. Any other status, or a response that
                    // ConvertUtil turns into null, stores false.
                    if (userVipData.getStatus() == 1) {
                        // Removes the floating views at once, so a user who just paid does not
                        // keep seeing them until the next onStop.
                        detachFloat();
                        SPUtils.setParam("isVip", true);
                    } else {
                        SPUtils.setParam("isVip", false);
                    }

                } else {
                    SPUtils.setParam("isVip", false);
                }
            }
        });
    }

    //请求登录接口校验token
    private void tokenIsExpire() {
        //没有token不登录不请求token
        if (SPUtils.getParam("token", "").toString().isEmpty()) return;
        HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/userLogin").content("").build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
            }

            @Override
            public void onResponse(PublicData response, int id) {
                dissmiss();
                // The converted result is not used; the call is made only for the handling
                // ConvertUtil applies to the response.
                new ConvertUtil<>(mContext).convert(response);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed, so the screen that resumes next sees the flag and shows
        // an interstitial.
        CApplication.getInstance().isBackPage = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        CApplication.getInstance().atyName = getClass().getSimpleName();
        if (CApplication.getInstance().isBackPage) {
            // Cleared before loading, so one back press leads to at most one interstitial request.
            CApplication.getInstance().isBackPage = false;
            InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {//加载插屏广告
                @Override
                public void adLoaded() {
                    //加载成功，展示广告
                    InterstitialAdUtil.getInstance().showInterstitialFullAd();
                }

                @Override
                public void adLoadFail() {
                    //加载失败
                }

                @Override
                public void adClose() {
                    //广告关闭
                }
            });
        }
        // CApplication keeps a reference to this screen as the current one until another screen
        // resumes.
        CApplication.getInstance().activity = this;
        tokenIsExpire();
        getVipInfo();
        if (CApplication.getInstance().isSDKOpen()) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
        // The splash ad runs only where this screen's placement allows ads and the app has just
        // come back from background; the flag is reset first so a second resume does not open it
        // again.
        if (CApplication.getInstance().isShowAd(getPlacementName()) && CApplication.getInstance().isReturnedFromBackground()) {
            Log.e("splashAd", getClass().getSimpleName());
            CApplication.getInstance().setReturnedFromBackground(false);
            // Skipped while the interstitial helper reports it is in use, so two full-screen ads
            // do not stack.
            if (!InterstitialAdUtil.getInstance().isUse) {
                Bundle bundle = new Bundle();
                bundle.putString("placementId", CApplication.getInstance().getPlacementId("热启动开屏1"));
                bundle.putString("scenarioId", "");
                // Passed to the splash screen as the full class name of the app's MainActivity
                // inside its own package.
                bundle.putString("path", PackageUtils.getPackageName(mContext) + ".activity.MainActivity");
                // Passed as type 2 together with isBack true for this return-from-background
                // launch.
                bundle.putInt("type", 2);
                bundle.putBoolean("isBack", true);
                toClass(SplashAdShowActivity.class, bundle);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //qq回调监听
        if (requestCode == 11101 || requestCode == 10102) {
            // Only these two request codes are handed to the Tencent SDK; every outcome is only
            // logged, and the call to super below still runs for them.
            Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    Log.e("qqlogin", response.toString());
                }

                @Override
                public void onError(UiError uiError) {
                    Log.e("qqlogin", uiError.toString());
                }

                @Override
                public void onCancel() {
                    Log.e("qqlogin", "cancel");
                }

                @Override
                public void onWarning(int code) {
                    Log.e("qqlogin", "warning");
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
