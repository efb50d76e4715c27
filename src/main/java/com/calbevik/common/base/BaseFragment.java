/*
 * A base class for fragments. It inflates setLayout() into rootView, then runs initView, initData
 * and initClick in that order once the view exists. It also has helpers to find views in rootView,
 * start activities by class or class name with optional extras, and keep one progress dialog at a
 * time.
 */
package com.calbevik.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calbevik.common.dialog.PublicProgressDialog;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected View rootView;
    private PublicProgressDialog dialog;

    /***
     * 获取布局id
     */
    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initClick();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Holds the context from attach, so mContext is null before the fragment is attached.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(setLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: data and click setup can use views found in initView.
        initView();
        initData();
        initClick();
    }

    protected <T extends View> T fvbi(int id) {
        // Works only after onCreateView has set rootView.
        return rootView.findViewById(id);
    }

    public void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    public void toClass(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 由Activity发起，requestCode原样回到Activity的onActivityResult
     */
    public void toClassForActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        requireActivity().startActivityForResult(intent, requestCode);
    }

    public void toClassForActivity(Class<?> cls, int requestCode) {
        toClassForActivity(cls, null, requestCode);
    }

    public void toCalss(String cls) {
        toCalss(cls, null);
    }

    public void toCalss(String cls, Bundle bundle) {
        Intent intent = new Intent();
        // cls must be the full class name of a component inside this app's package.
        intent.setClassName(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 显示进度对话框
     */
    public void showDialog(String title, String content) {
        // Any dialog still showing is closed, so only the newest one is tracked.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new PublicProgressDialog(mContext, title, content);
        dialog.show();
    }

    public void dissmiss() {
        // Dismisses the last dialog created; the reference is kept after that.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
