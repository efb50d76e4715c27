/*
 * Turns a server reply into its data payload or null, depending on the reply's code. Code 200
 * yields the data. Code 10000 clears the saved token, toasts the message and opens a login dialog.
 * Code 500 and other codes show a toast or pass the message to a caller-supplied handler. The JSON
 * overloads read T from the generic superclass, so T reaches the parser only when the instance is
 * an anonymous subclass.
 */
package com.calbevik.common.net;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.calbevik.common.dialog.LoginDialog;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.function.Consumer;

/**
 * 转化工具
 */
public class ConvertUtil<T> {
    /**
     * 上下文
     */
    private Context context;
    public ConvertUtil(Context context) {
        this.context = context;
    }

    /**
     * json转ResultBase进行数据处理
     */
    public T convert(String json) {
        // Uses a handler that does nothing, so codes other than 200, 500 and 10000 return null
        // with no toast.
        return convert(json, s -> {
        });
    }

    /**
     * Branches the same way on an already parsed reply, with two differences. Code 500 shows the
     * server message when it is non-empty and the fallback text only otherwise. Other codes are
     * toasted rather than handed to a handler.
     */
    public T convert(ResultBase<T> base) {
        if (base.getCode() == 10000) {
            SPUtils.setParam("token", "");
            ToastUtil.showShortToast(base.getMessage());
            toLogin();
        } else if (base.getCode() == 200) {
            return base.getData();
        } else if (base.getCode() == 500) {
            if (base.getMessage() != null && !base.getMessage().isEmpty()){
                ToastUtil.showShortToast(base.getMessage());
            }else {
                ToastUtil.showShortToast("服务器内部错误");
            }
        } else {
            ToastUtil.showShortToast(base.getMessage());
        }
        return null;
    }

    /**
     * 带异常处理的Convert
     * The data type is read from a subclass such as new ConvertUtil<UserVipData>(context) {}; a plain
     * instance has erased T and gives data as parsed JSON.
     *
     * @param json      Json字符串
     * @param consumerE 异常处理接口
     */
    public T convert(String json, Consumer<String> consumerE) {
        Type type = getClass().getGenericSuperclass();
        type = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        ResultBase<T> base = JsonUtil.fromJson(json, new TypeReference<ResultBase<T>>(type) {});
        if (base.getCode() == 10000) {
            SPUtils.setParam("token", "");//将token置为空
            ToastUtil.showShortToast(base.getMessage());
            toLogin();
        } else if (base.getCode() == 200) {
            return base.getData();
        } else if (base.getCode() == 500) {
            //返回服务器内部错误
            ToastUtil.showShortToast("服务器内部错误");
        } else {
            consumerE.accept(base.getMessage());
        }
        return null;
    }

    /**
     * 弹出登录对话框
     */
    private void toLogin() {
        // Both listener callbacks are empty, so the caller still receives null whatever the login
        // outcome.
        new LoginDialog(context, 0, new LoginListener() {
            @Override
            public void LoginFail() {

            }

            @Override
            public void LoginSuccess() {

            }
        }).show();
    }
}
