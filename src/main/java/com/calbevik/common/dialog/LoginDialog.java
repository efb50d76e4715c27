/*
 * A dialog offering WeChat login and visitor login. The constructor registers the listener on the
 * application singleton, so a WeChat auth result handled elsewhere reaches the same listener. The
 * WeChat button checks that the client is installed, sends an auth request and closes the dialog.
 * The visitor button gets the OAID, posts app, channel and package details as JSON, and on success
 * saves the token and user fields to preferences before calling LoginSuccess.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.model.User;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.QQLoginRo;
import com.calbevik.common.util.LoginInfoUtil;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.util.WxData;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import okhttp3.Call;

/**
 * 登录对话框：微信登录（结果由wxapi.WXEntryActivity回调CApplication的登录监听）、游客登录
 */
public class LoginDialog extends Dialog {
    private final Context context;
    private final LoginListener loginListener;

    public LoginDialog(Context context, int type, final LoginListener loginListener) {
        super(context, R.style.mydialog);
        this.context = context;
        this.loginListener = loginListener;
        setContentView(R.layout.dialog_login_layout);
        // Registered before any button can be tapped, so the WeChat callback always has a listener
        // to call.
        CApplication.getInstance().setLoginListener(loginListener);
        findViewById(R.id.ll_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWx();
            }
        });
        findViewById(R.id.ll_login_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginTourist();
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void loginWx() {
        // Refreshes login info first, so isHaveWx reflects the current state.
        LoginInfoUtil.getInstance().getLoginInfo(context);
        if (!LoginInfoUtil.getInstance().isHaveWx()) {
            ToastUtil.showShortToast("您还未安装微信客户端");
            return;
        }
        // The third argument turns on the SDK's signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WxData.WEIXIN_APP_ID, true);
        api.registerApp(WxData.WEIXIN_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        // Asks for access to the user's profile; the state value comes back with the auth
        // response.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
        // Closes right after sending; the result arrives through the listener registered in the
        // constructor.
        dismiss();
    }

    //游客登录
    private void loginTourist() {
        // The OAID arrives asynchronously, and the request is built and sent only inside this
        // callback.
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                QQLoginRo qqLoginRo = new QQLoginRo();
                qqLoginRo.setChannel(CApplication.getInstance().channel);
                qqLoginRo.setAppId(context.getString(R.string.app_id));
                // The name is the app name followed directly by the channel string.
                qqLoginRo.setMjName(context.getString(R.string.my_app_name) + CApplication.getInstance().channel);
                qqLoginRo.setPackageName(PackageUtils.getPackageName(context));
                qqLoginRo.setOaid(oaid);
                String json = new Gson().toJson(qqLoginRo);
                HttpBuiler.postStringBuilder("https://backend.example/yg-api/wechatApp/visitorLogin")
                        .content(json)
                        .build()
                        .execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // On a network error, the dialog stays open, so the user can try
                                // again.
                                ToastUtil.showShortToast(e.getMessage());
                                loginListener.LoginFail();
                            }

                            @Override
                            public void onResponse(LoginWXModel response, int id) {
                                LoginWXData data = new ConvertUtil<LoginWXData>(context).convert(response);
                                // A null converted result counts as failure and keeps the dialog
                                // open.
                                if (data == null) {
                                    loginListener.LoginFail();
                                    return;
                                }
                                SPUtils.setParam("token", data.getAccessToken());
                                User user = data.getUser();
                                // With no user object, only the token is saved.
                                if (user != null) {
                                    SPUtils.setParam("nickname", user.getNickName());
                                    SPUtils.setParam("headimgurl", user.getAvator());
                                    // Concatenating with an empty string turns the user number
                                    // into a string before it is stored.
                                    SPUtils.setParam("userNumber", user.getUserNumber() + "");
                                    SPUtils.setParam("loginChannel", user.getLoginChannel());
                                    SPUtils.setParam("userId", user.getUserId());
                                }
                                ToastUtil.showShortToast("登录成功");
                                // The dialog is dismissed before LoginSuccess, so the listener
                                // runs with the dialog already gone.
                                dismiss();
                                loginListener.LoginSuccess();
                            }
                        });
            }
        });
    }
}
