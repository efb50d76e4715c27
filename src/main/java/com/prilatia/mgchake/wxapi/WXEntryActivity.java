/*
 * Receives WeChat open-SDK callbacks and turns a successful authorization into an app login.
 * setData and onNewIntent hand the incoming intent to the SDK, which then calls onReq or onResp on
 * this activity. On success, onResp waits for the device OAID from Umeng, posts the authorization
 * code with channel and package details to the backend, stores the returned token and user fields
 * in SPUtils, and reports the outcome through CApplication's login listener; any other result
 * shows a failure toast and closes. getAccess_token and getUserMesg form a separate chain that
 * calls WeChat's OAuth endpoints directly and stores the profile they return.
 */
package com.prilatia.mgchake.wxapi;

import android.content.Intent;
import android.util.Log;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.TKLApplication;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.User;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.WXLoginRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.util.WxData;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI mWeixinAPI;

    @Override
    protected int setLayout() {
        return R.layout.activity_wxentry;
    }

    @Override
    protected void setView() {

    }

    @Override
    protected void setData() {
        // The trailing true makes the SDK check the app signature; the instance is kept in a field
        // for onNewIntent.
        mWeixinAPI = WXAPIFactory.createWXAPI(this, WxData.WEIXIN_APP_ID, true);
        mWeixinAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected String getPlacementName() {
        return "";
    }

    @Override
    protected void setClick() {

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current; the SDK instance made in setData handles the new
        // intent, so setData must have run first.
        setIntent(intent);
        mWeixinAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests sent from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("-----", "errStr: " + baseResp.errStr);
        Log.e("-----", "openId: " + baseResp.openId);
        Log.e("-----", "transaction: " + baseResp.transaction);
        Log.e("-----", "errCode: " + baseResp.errCode);
        Log.e("-----", "getType: " + baseResp.getType());
        Log.e("-----", "checkArgs: " + baseResp.checkArgs());
        Log.e("--------", "code222: " + new Gson().toJson(baseResp));
        // default shares the failure branch with cancel and denial, so any code other than ERR_OK,
        // such as a send failure, ends with a toast, finish, and no listener call.
        switch (baseResp.errCode) {
            default://发送失败等其他错误
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
            case BaseResp.ErrCode.ERR_AUTH_DENIED://禁止授权
                Log.e("--------", "codeeee: " + baseResp.errCode);
                ToastUtil.showShortToast("登录失败");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK://用户同意
                // Treats the response as an auth response; only its code is carried on, and it
                // stays effectively final so the callbacks below can capture it.
                String code = ((SendAuth.Resp) baseResp).code;
                // The login request is built inside the OAID callback, so it is sent only after
                // the OAID arrives and always carries it.
                UMConfigure.getOaid(mContext, new OnGetOaidListener() {
                    public void onGetOaid(String oaid) {
                        WXLoginRo wxLoginRo = new WXLoginRo();
                        Object loginChannel = SPUtils.getParam("loginChannel", "");
                        // The stored userId is sent only when the saved login channel is "YK";
                        // otherwise no userId goes to the backend.
                        if (loginChannel.equals("YK")) {
                            wxLoginRo.setUserId((Long) SPUtils.getParam("userId", 0L));
                        }
                        wxLoginRo.setChannel(CApplication.getInstance().channel);
                        // mjName is the string resource followed by the channel, e.g. resource "X"
                        // and channel "c1" give "Xc1".
                        wxLoginRo.setMjName(getString(R.string.mjname) + CApplication.getInstance().channel);
                        wxLoginRo.setCode(code);
                        wxLoginRo.setAppId(getResources().getString(R.string.wxapi_id));
                        wxLoginRo.setPackageName(PackageUtils.getPackageName(mContext));
                        wxLoginRo.setOaid(oaid);
                        String json = new Gson().toJson(wxLoginRo);
                        HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/getAccessToken").content(json)
                                .build().execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // On request failure the error text is shown, the login flag
                                // cleared, and the listener told of failure after the activity is
                                // finished.
                                dissmiss();
                                ToastUtil.showShortToast(e.getMessage());
                                TKLApplication.getInstance().isLogin = false;
                                finish();
                                CApplication.getInstance().getLoginListener().LoginFail();
                            }

                            @Override
                            public void onResponse(LoginWXModel response, int id) {
                                ConvertUtil<LoginWXData> convertUtil = new ConvertUtil<>(mContext);
                                LoginWXData data = convertUtil.convert(response);
                                // A null from convert is treated as a failed login, and no token
                                // is stored.
                                if (data != null) {
                                    // This token is what CApplication.isLogin() checks, so storing
                                    // it makes later login checks pass; user fields are saved only
                                    // when the reply includes a user.
                                    SPUtils.setParam("token", data.getAccessToken());
                                    TKLApplication.getInstance().isLogin = true;
                                    User user = data.getUser();
                                    if (user != null) {
                                        SPUtils.setParam("nickname", user.getNickName());
                                        SPUtils.setParam("userNumber", user.getUserNumber() + "");
                                        SPUtils.setParam("headimgurl", user.getAvator());
                                        SPUtils.setParam("loginChannel", user.getLoginChannel());
                                        SPUtils.setParam("userId", user.getUserId());
                                    }
                                    ToastUtil.showShortToast("登录成功");
                                    finish();
                                    // finish runs before the listener, and the listener must have
                                    // been set through setLoginListener before login started.
                                    CApplication.getInstance().getLoginListener().LoginSuccess();
                                } else {
                                    finish();
                                    CApplication.getInstance().getLoginListener().LoginFail();
                                }
                                dissmiss();
                            }
                        });
                    }
                });
                break;
        }

    }

    /**
     * 获取access_token
     *
     * @param code
     */
    private void getAccess_token(String code) {
        // GET to WeChat's OAuth token endpoint built from the app id, secret and authorization
        // code; on a reply it reads openid and access_token and passes them to getUserMesg.
        String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WxData.WEIXIN_APP_ID
                + "&secret=" + WxData.APP_SECRET + "&code=" + code
                + "&grant_type=authorization_code";

        HttpBuiler.getBuilder(path, null).build().execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException if either field is missing, as on an error
                    // reply; it is caught and only printed, so getUserMesg is not called.
                    String openid = jsonObject.getString("openid").trim();
                    String access_token = jsonObject.getString("access_token").trim();
                    getUserMesg(access_token, openid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取微信的个人信息
     *
     * @param access_token
     * @param openid
     */
    private void getUserMesg(String access_token, String openid) {

        String path = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        HttpBuiler.getBuilder(path, null).build().execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("------", "全部数据: " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Stores nickname, openid, avatar URL and sex under preference keys, then sets
                    // the login flag and closes; a missing field raises JSONException, rethrown
                    // unchecked.
                    SPUtils.setParam("nickname", jsonObject.getString("nickname"));
                    SPUtils.setParam("openid", jsonObject.getString("openid"));
                    SPUtils.setParam("headimgurl", jsonObject.getString("headimgurl"));
                    int sex = jsonObject.getInt("sex");
                    SPUtils.setParam("sex", sex);
                    TKLApplication.getInstance().isLogin = true;
                    finish();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
