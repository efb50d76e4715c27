/*
 * Builds the account page: it shows the login state, nickname, avatar and VIP expiry, fills two
 * four-column menu grids, and sends taps to activities, dialogs or server calls. Login state lives
 * in SPUtils keys (token, nickname, headimgurl, loginChannel, isVip, teamId). The login dialogs
 * write these keys; onResume and the login callbacks read them to redraw the header; getVipInfo,
 * loginOut and deleteUser update or reset them after a network reply. The view fields set in
 * initView are used by every later method. setAdapter exists only after initAdapter1 runs, and
 * onResume and all login, logout and delete paths call login() or unlogin() on it.
 */
package com.prilatia.mgchake.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.TKLApplication;
import com.prilatia.mgchake.activity.AboutActivity;
import com.prilatia.mgchake.activity.BookmarkDirActivity;
import com.prilatia.mgchake.activity.DownloadActivity;
import com.prilatia.mgchake.activity.FeedbackActivity;
import com.prilatia.mgchake.activity.FreeVipActivity;
import com.prilatia.mgchake.activity.WebHistroyActivity;
import com.prilatia.mgchake.adapter.SetAdapter2;
import com.prilatia.mgchake.dialog.AddHomeBookmarkDialog;
import com.prilatia.mgchake.dialog.BindNoticeDialog;
import com.prilatia.mgchake.dialog.ClearDialog;
import com.prilatia.mgchake.model.SetData;
import com.prilatia.mgchake.util.NewAdJyUtils;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.dialog.LoginDialog;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.myinterface.PublicTextDialogInterface;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.LoginInfoUtil;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MineFragment extends BaseFragment {



    private TextView tvVipName;
    /**
     * rvList holds the fixed six-entry grid built in initAdapter. rvList2 shows setAdapter, whose
     * entries change with the login state.
     */
    private RecyclerView rvList,rvList2;
    /**
     * Created in initAdapter1. Every header refresh calls login() or unlogin() on it, so it must
     * exist before onResume or any login callback runs.
     */
    private SetAdapter2 setAdapter;
    private ImageView imgPhoto;
    private TextView tvNickname;
    private LinearLayout llBangding;
    private TextView tvVip;
    /**
     * Container handed to NewAdJyUtils.showNative in initData.
     */
    private FrameLayout atNativeAdView;





    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }


    @Override
    protected void initView() {
        // Every later method reads these fields, so this binding must happen before initData,
        // initClick or onResume touch the views.
        tvVipName = fvbi(R.id.tv_vip_name);
        rvList = fvbi(R.id.rv_list);
        rvList2 = fvbi(R.id.rv_list_1);
        imgPhoto = fvbi(R.id.img_user_photo);
        tvNickname = fvbi(R.id.tv_user_nickname);
        llBangding = fvbi(R.id.ll_bangding);
        tvVip = fvbi(R.id.tv_vip_time);
        atNativeAdView = fvbi(R.id.native_ad_view);
    }

    @Override
    protected void initData() {

        // The native ad is requested only when CApplication.isShowAd returns true for the "原生"
        // key. Otherwise the container is left as the layout defines it.
        if (CApplication.getInstance().isShowAd("原生")){
            NewAdJyUtils.showNative(atNativeAdView,requireActivity());
        }

        // initAdapter1 assigns setAdapter, which onResume and the login callbacks dereference.
        initAdapter();
        initAdapter1();


        // An interstitial is requested each time initData runs and is shown as soon as it loads.
        // Close and load failure are ignored, so the page works the same without an ad.
        InterstitialAdUtil.getInstance().loadAd(getActivity(), "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showInterstitialFullAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail() {

            }
        });



    }

    @Override
    protected void initClick() {

        // VIP entry. When QQ or WeChat login is available and the stored loginChannel is "YK", a
        // BindNoticeDialog appears first. Confirming it calls bindUser(1), which opens VipActivity
        // only after a login that yields a token. Every other case opens VipActivity directly.
        fvbi(R.id.ll_to_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginInfoUtil.getInstance().isHaveQq() || LoginInfoUtil.getInstance().isHaveWx()) {
                    if(SPUtils.getParam("loginChannel","").toString().equals("YK")){
                        new BindNoticeDialog(mContext, new PublicTextDialogInterface() {
                            @Override
                            public void cancleClick() {

                            }

                            @Override
                            public void enterClick() {
                                bindUser(1);
                            }
                        }).show();
                    }else {
                        //登录渠道不是游客
                        toClass(VipActivity.class);
                    }

                } else {
                    toClass(VipActivity.class);
                }
            }
        });



        fvbi(R.id.ll_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap opens the login dialog only while the displayed nickname equals the
                // placeholder "未登录". Any code that sets tvNickname therefore also decides whether
                // this row responds.
                if (tvNickname.getText().toString().equals("未登录")) {
                    LoginDialog loginDialog = new LoginDialog(mContext, 0, new LoginListener() {
                        @Override
                        public void LoginSuccess() {
                            // Success is judged by the stored token, not by the callback alone. An
                            // empty token puts the header back to the logged-out state and calls
                            // unlogin() on the second grid.
                            if (!SPUtils.getParam("token", "").toString().isEmpty()) {
                                if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                                    tvNickname.setText(SPUtils.getParam("nickname", "").toString());
                                } else {
                                    tvNickname.setText("未登录");
                                }

                                // An empty headimgurl leaves the current avatar unchanged. The
                                // value "1" loads the bundled logo, and any other value is passed
                                // to ImageLoaderManager as an image source.
                                if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                                    if(SPUtils.getParam("headimgurl", "").toString().equals("1")){
                                        ImageLoaderManager.loadCircleImage(mContext, com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto);
                                    }else {
                                        ImageLoaderManager.loadCircleImage(mContext, SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
                                    }

                                }

                                // The bind row shows only when the channel is "YK" and QQ or
                                // WeChat login is available. Every other combination hides it.
                                if(SPUtils.getParam("loginChannel","").toString().equals("YK")){
                                    if (LoginInfoUtil.getInstance().isHaveQq() || LoginInfoUtil.getInstance().isHaveWx()) {
                                        llBangding.setVisibility(View.VISIBLE);
                                    }else {
                                        llBangding.setVisibility(View.GONE);
                                    }
                                }else {
                                    llBangding.setVisibility(View.GONE);
                                }

                                setAdapter.login();

                                // Called after the adapter switch so that the expiry text and
                                // isVip refresh for the new token.
                                getVipInfo();


                            } else {
                                tvNickname.setText("未登录");
                                setAdapter.unlogin();
                            }

                        }

                        @Override
                        public void LoginFail() {
                        }
                    });

                    loginDialog.show();
                }

            }
        });




        // The bind row does nothing unless QQ or WeChat login is available. Otherwise it runs
        // bindUser(0), which refreshes VIP info after login.
        llBangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginInfoUtil.getInstance().isHaveQq() &&!LoginInfoUtil.getInstance().isHaveWx()) {
                    return;
                }

                bindUser(0);


            }
        });


    }


    /**
     * Opens the login dialog and, when a token is stored, redraws the header the same way the
     * login row does. type picks the follow-up: 0 (bind row) refreshes VIP info, and any other
     * value (1 from the VIP entry) opens VipActivity. Without a token neither follow-up runs.
     */
    private void bindUser(int type) {
        LoginDialog loginDialog = new LoginDialog(mContext, 0, new LoginListener() {
            @Override
            public void LoginSuccess() {
                if (!SPUtils.getParam("token", "").toString().isEmpty()) {
                    if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                        tvNickname.setText(SPUtils.getParam("nickname", "").toString());
                    } else {
                        tvNickname.setText("未登录");
                    }

                    if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                        if(SPUtils.getParam("headimgurl", "").toString().equals("1")){
                            ImageLoaderManager.loadCircleImage(mContext, com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto);
                        }else {
                            ImageLoaderManager.loadCircleImage(mContext, SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
                        }
                    }

                    if(SPUtils.getParam("loginChannel","").toString().equals("YK")){
                        if (LoginInfoUtil.getInstance().isHaveQq() || LoginInfoUtil.getInstance().isHaveWx()) {
                            llBangding.setVisibility(View.VISIBLE);
                        }else {
                            llBangding.setVisibility(View.GONE);
                        }
                    }else {
                        llBangding.setVisibility(View.GONE);
                    }

                    setAdapter.login();

                    if(type==0){
                        getVipInfo();
                    }else {
                        toClass(VipActivity.class);
                    }


                } else {
                    tvNickname.setText("未登录");
                    setAdapter.unlogin();
                }
            }

            @Override
            public void LoginFail() {
            }
        });
        loginDialog.show();
    }


    private void getVipInfo() {
        // No token means no request. The header keeps whatever text was set before.
        if(SPUtils.getParam("token","").toString().isEmpty()){
            return;
        }

        // Posts an empty body. The reply goes through ConvertUtil, and the cast below expects a
        // UserVipData or null.
        HttpBuiler.postStringBuilder("https://api.example/yg-api/pay/getUserVipStatus")
                .content("")
                .build().execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
            }

            @Override
            public void onResponse(UserVipModel response, int id) {
                dissmiss();
                UserVipData userVipData =  (UserVipData)new ConvertUtil(mContext).convert(response);
                // A null conversion takes the same non-VIP branch as a missing or short end time.
                if(userVipData!=null){
                    // The end time is used only when it is longer than ten characters. Its first
                    // ten characters are shown followed by "到期".
                    if(userVipData.getEndTime()!=null&& !userVipData.getEndTime().isEmpty()&& userVipData.getEndTime().length()>10){
                        tvVip.setText(userVipData.getEndTime().substring(0,10)+"到期");
                        // Reads the first four characters of the text just set, which are the
                        // first four of the end time. A value of 2080 or more, such as 2099, hides
                        // the VIP entry with INVISIBLE, so its space is kept. A lower value such
                        // as 2030 keeps the entry and changes its label to "立即续费".
                        if(Integer.parseInt(tvVip.getText().toString().substring(0,4))>=2080){
                            fvbi(R.id.ll_to_vip).setVisibility(View.INVISIBLE);
                        }else {
                            tvVipName.setText("立即续费");
                        }

                        // Marks the user as VIP, then calls detachFloat on the host. The cast
                        // requires mContext to be a BaseActivity.
                        SPUtils.setParam("isVip",true);

                        ((BaseActivity)mContext).detachFloat();

                    }else {
                        // Only isVip and the expiry text change here. The label and visibility of
                        // ll_to_vip stay as they were until loginOut, deleteUser or onResume's
                        // logged-out branch resets them.
                        SPUtils.setParam("isVip",false);
                        tvVip.setText("点击解锁超级终身VIP，享受10+特权");
                    }

                }else {

                    SPUtils.setParam("isVip",false);

                    tvVip.setText("点击解锁超级终身VIP，享受10+特权");
                }


            }
        });

    }

    private void initAdapter() {
        // Six fixed entries in a four-column grid give two rows, four and then two.
        List<SetData> setDataList = new ArrayList<>();
        setDataList.add(new SetData(R.mipmap.icon_mine_1_bg, "书签"));
        setDataList.add(new SetData(R.mipmap.icon_mine_2_bg, "历史"));
        setDataList.add(new SetData(R.mipmap.icon_mine_3_bg, "添加书签"));
        // The incognito icon is chosen from the mode at build time. Later changes go through the
        // click handler below.
        setDataList.add(new SetData(TKLApplication.getInstance().isIncognitoMode() ? R.mipmap.icon_mine_5_check_bg : R.mipmap.icon_mine_5_bg, "无痕模式"));
        setDataList.add(new SetData(R.mipmap.icon_mine_6_bg, "下载"));
        setDataList.add(new SetData(R.mipmap.icon_mine_7_bg, "清理"));

        SetAdapter2 adapter = new SetAdapter2(setDataList);
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // The tap is dispatched on the entry's display name, so a renamed label needs a
                // matching case. A name with no case changes nothing but still triggers the redraw
                // below.
                switch (setDataList.get(position).getName()) {
                    case "书签":
                        toClass(BookmarkDirActivity.class);
                        break;

                    case "历史":
                        toClass(WebHistroyActivity.class);
                        break;

                    case "下载":
                        toClass(DownloadActivity.class);
                        break;

                    case "无痕模式":
                        // After setIncogintoMode runs, the icon is picked from the mode read back
                        // from TKLApplication, so it matches whatever state the application now
                        // holds.
                        TKLApplication.getInstance().setIncogintoMode();
                        if(TKLApplication.getInstance().isIncognitoMode()){
                            setDataList.get(position).setImageId(R.mipmap.icon_mine_5_check_bg);
                        }else {
                            setDataList.get(position).setImageId(R.mipmap.icon_mine_5_bg);
                        }
                        break;

                    case "清理":
                        new ClearDialog(getActivity()).show();
                        break;

                    case "添加书签":
                        // Opens the bookmark dialog with two empty strings as its initial values.
                        AddHomeBookmarkDialog addHomeBookmarkDialog=new AddHomeBookmarkDialog(mContext,"","");
                        addHomeBookmarkDialog.show();
                        break;
                }
                // Redraws the whole grid, which is what makes the changed incognito icon appear.
                adapter.notifyDataSetChanged();

            }
        });
    }

    private void initAdapter1() {
        // The list starts empty; its entries come from setAdapter.login() and unlogin(). The click
        // handler reads names from this same list object.
        List<SetData> setDataList = new ArrayList<>();
        setAdapter = new SetAdapter2(setDataList);
        rvList2.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvList2.setAdapter(setAdapter);

        // Set to the logged-in entries at once. onResume switches to unlogin() if no token is
        // stored.
        setAdapter.login();

        setAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The bundle is filled only for the two web-page entries, which pass a title and a
                // page address to WebActivity.
                Bundle bundle = new Bundle();
                switch (setDataList.get(position).getName()) {
                    case "免费领会员":
                        // Four entries request an interstitial before navigating. "关于我们" opens
                        // AboutActivity without one. The ad appears whenever its load callback
                        // arrives.
                        showInsert();
                        toClass(FreeVipActivity.class);
                        break;
                    case "意见反馈":
                        showInsert();
                        toClass(FeedbackActivity.class);
                        break;
                    case "用户协议":
                        showInsert();
                        bundle.putString("title", "用户协议");
                        bundle.putString("url", "http://policy-two.example/prod-api/privacy/index/0521");
                        toClass(WebActivity.class, bundle);
                        break;
                    case "隐私政策":
                        showInsert();
                        bundle.putString("title", "隐私政策");
                        bundle.putString("url", "http://policy-one.example/prod-api/privacy/index/0520");
                        toClass(WebActivity.class, bundle);
                        break;
                    case "关于我们":
                        toClass(AboutActivity.class);
                        break;
                    case "退出登录":
                        // Logout and account deletion each need confirmation in a
                        // PublicTextDialog. Only enterClick starts the server call.
                        PublicTextDialog publicTextDialog = new PublicTextDialog(mContext, "提示", "是否确认退出当前用户", new PublicTextDialogInterface() {
                            @Override
                            public void cancleClick() {

                            }

                            @Override
                            public void enterClick() {
                                loginOut();
                            }
                        });
                        publicTextDialog.show();

                        break;

                    case "注销用户":
                        PublicTextDialog deleteDialog = new PublicTextDialog(mContext, "提示", "是否确认注销账户，注销后不可恢复", new PublicTextDialogInterface() {
                            @Override
                            public void cancleClick() {

                            }

                            @Override
                            public void enterClick() {
                                deleteUser();
                            }
                        });
                        deleteDialog.show();

                        break;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same request-and-show-on-load flow as initData, reused before navigating from the second
     * grid.
     */
    private void showInsert() {
        InterstitialAdUtil.getInstance().loadAd(getActivity(), "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showInterstitialFullAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail() {

            }
        });
    }

    private void loginOut() {
        // Shows a progress dialog, which dissmiss closes on both success and error.
        showDialog("提示","退出登录中，请稍后....");
        HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/userLogout")
                .content("")
                .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast("退出失败");
            }

            @Override
            public void onResponse(PublicData response, int id) {
                dissmiss();
                // The value returned by ConvertUtil is discarded, and success is read from
                // response.getCode(). A non-200 reply only closes the dialog, so the stored state
                // and header stay unchanged.
                new ConvertUtil(mContext).convert(response);
                if (response.getCode()==200){
                    // Clears token, isVip, loginChannel and teamId, the last as the long 0L.
                    // nickname and headimgurl are kept, but onResume checks the token first, so
                    // they are not shown while the token is empty.
                    SPUtils.setParam("token","");
                    SPUtils.setParam("isVip",false);
                    SPUtils.setParam("loginChannel","");
                    SPUtils.setParam("teamId",0L);

                    ImageLoaderManager.loadCircleImage(mContext, com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto);
                    tvNickname.setText("未登录");
                    tvVip.setText("点击解锁超级终身VIP，享受10+特权");
                    tvVipName.setText("立即开通");
                    fvbi(R.id.ll_to_vip).setVisibility(View.VISIBLE);

                    ToastUtil.showShortToast("退出成功");


                    // Switches the second grid to its logged-out entries, then showFloat is called
                    // on the host activity, which must be a BaseActivity.
                    setAdapter.unlogin();


                    ((BaseActivity)mContext).showFloat();

                }

            }
        });
    }


    /**
     * Same flow as loginOut with a different endpoint and messages. On a 200 reply it clears the
     * same four keys, resets the header and makes the VIP entry visible again.
     */
    private void deleteUser() {
        showDialog("提示","注销用户中，请稍后....");
        HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/deleteUser")
                .content("")
                .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast("注销失败");
            }

            @Override
            public void onResponse(PublicData response, int id) {
                dissmiss();
                new ConvertUtil(mContext).convert(response);
                // As in loginOut, any code other than 200 leaves the stored login and the header
                // untouched.
                if (response.getCode()==200){
                    fvbi(R.id.ll_to_vip).setVisibility(View.VISIBLE);
                    SPUtils.setParam("token","");
                    SPUtils.setParam("isVip",false);
                    SPUtils.setParam("loginChannel","");
                    SPUtils.setParam("teamId",0L);

                    ImageLoaderManager.loadCircleImage(mContext, com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto);
                    tvNickname.setText("未登录");
                    tvVip.setText("点击解锁超级终身VIP，享受10+特权");
                    tvVipName.setText("立即开通");

                    ToastUtil.showShortToast("注销成功");

                    setAdapter.unlogin();

                    ((BaseActivity)mContext).showFloat();
                }

            }
        });
    }

    @Override
    public void onResume() {
        // The header is rebuilt from SPUtils on every resume, so changes made in other screens or
        // dialogs appear when the page returns.
        super.onResume();

        if (!SPUtils.getParam("token", "").toString().isEmpty()) {
            if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                tvNickname.setText(SPUtils.getParam("nickname", "").toString());
            } else {
                tvNickname.setText("未登录");
            }

            if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                if(SPUtils.getParam("headimgurl", "").toString().equals("1")){
                    ImageLoaderManager.loadCircleImage(getContext(), com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto);
                }else {
                    ImageLoaderManager.loadCircleImage(getContext(), SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
                }
            }

            // The checks are nested in the opposite order from the login callbacks, but the result
            // is the same: the bind row shows only when QQ or WeChat login is available and the
            // channel is "YK".
            if (LoginInfoUtil.getInstance().isHaveQq() || LoginInfoUtil.getInstance().isHaveWx()) {

                if(SPUtils.getParam("loginChannel","").toString().equals("YK")){
                    llBangding.setVisibility(View.VISIBLE);
                }else {
                    llBangding.setVisibility(View.GONE);
                }
            }else {
                llBangding.setVisibility(View.GONE);
            }

            setAdapter.login();
        } else {
            // Logged-out state: logo avatar, placeholder nickname, promo text, hidden bind row,
            // visible VIP entry and logged-out grid entries. tvVipName is not changed here.
            ImageLoaderManager.loadCircleImage(getContext(), com.calbevik.common.R.mipmap.icon_logo_bg, imgPhoto);
            tvNickname.setText("未登录");
            tvVip.setText("点击解锁超级终身VIP，享受10+特权");
            llBangding.setVisibility(View.GONE);
            fvbi(R.id.ll_to_vip).setVisibility(View.VISIBLE);
            setAdapter.unlogin();

        }


        // Called in both branches. Without a token it returns at once, so the text set above
        // stays.
        getVipInfo();
    }
}
