/*
 * Shows the user's own wallpapers in a three-column grid with one entry marked as the current
 * choice, and stores the choice the user taps. Each time the fragment becomes visible,
 * setUserVisibleHint reads the stored "wallpaper" preference into checkPath and then calls
 * getData, which fetches the list for the stored "userId". The grid always opens with a default
 * entry whose path is "0", followed by one entry per returned picture URL. A tap writes the tapped
 * entry's path back to the same preference, so the next visible pass marks it again.
 */
package com.prilatia.mgchake.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.adapter.PictureAdapter;
import com.prilatia.mgchake.model.MyWallpaperData;
import com.prilatia.mgchake.model.MyWallpaperModel;
import com.prilatia.mgchake.model.PictureData;
import com.prilatia.mgchake.util.NewAdJyUtils;
import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyWallpaperFragment extends BaseFragment {


    private RecyclerView rvList;
    /**
     * Stored wallpaper path read on each visible pass; getData compares every returned URL against
     * it to decide which entry starts checked.
     */
    private String checkPath;
    private FrameLayout atNativeAdView;



    @Override
    protected void initView() {
        rvList = fvbi(R.id.rv_list);
        atNativeAdView= fvbi(R.id.native_ad_view);
    }

    @Override
    protected void initData() {
        // The native ad is shown only when the app reports the "原生" slot as enabled; otherwise
        // atNativeAdView is left empty.
        if (CApplication.getInstance().isShowAd("原生")) {
            NewAdJyUtils.showNative(atNativeAdView,requireActivity());
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_my_wallpaper;
    }

    /**
     * Visibility, not creation, drives loading, so the list is fetched again every time the page
     * is shown, and a tap made elsewhere is picked up.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 判断 Fragment 是否可见
        if (isVisibleToUser) {
            // checkPath is set before getData runs, so onResponse never compares against a stale
            // or null value; with no stored value it is "", which matches no real URL.
            checkPath= SPUtils.getParam("wallpaper","").toString();
            getData();
        }
    }

    private void getData() {
        // The user id defaults to 0L when none is stored, so the request is still sent under id 0.
        HttpBuiler.getBuilder("https://wallpaper.example/yg-api/article/info/getMyPictureList/" + SPUtils.getParam("userId", 0l), null)
                .build().execute(new GenericsCallback<MyWallpaperModel>(new JsonGenericsSerializator()) {
                    // A failed request changes nothing, so the grid keeps whatever adapter it had
                    // before.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(MyWallpaperModel myWallpaperModel, int id) {
                        List<MyWallpaperData> dataList = new ConvertUtil<List<MyWallpaperData>>(mContext).convert(myWallpaperModel);
                        if (dataList != null && dataList.size() > 0) {
                            List<PictureData> pictureDataList = new ArrayList<>();
                            // The default entry with path "0" is checked first and unchecked only
                            // if a URL below matches. For example, with stored "B" and URLs A, B
                            // the grid is "0" unchecked, A unchecked, B checked.
                            PictureData dataZero = new PictureData();
                            dataZero.setPath("0");
                            dataZero.setCheck(true);
                            pictureDataList.add(dataZero);
                            for (MyWallpaperData data : dataList) {
                                PictureData pictureData = new PictureData();
                                pictureData.setCheck(false);
                                // Every URL equal to checkPath is checked, so duplicate URLs in
                                // the reply would all show as checked.
                                if (checkPath.equals(data.getPictureUrl())) {
                                    dataZero.setCheck(false);
                                    pictureData.setCheck(true);
                                }
                                pictureData.setPath(data.getPictureUrl());
                                pictureDataList.add(pictureData);
                            }
                            PictureAdapter pictureAdapter = new PictureAdapter(pictureDataList);
                            rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
                            rvList.setAdapter(pictureAdapter);
                            pictureAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                                    // Clearing every item before checking the tapped one keeps the
                                    // grid at a single checked entry.
                                    for (PictureData data : pictureAdapter.getData()) {
                                        data.setCheck(false);
                                    }
                                    pictureAdapter.getData().get(position).setCheck(true);
                                    // Picking the default entry stores "0", the same marker used
                                    // to build it.
                                    SPUtils.setParam("wallpaper", pictureDataList.get(position).getPath());
                                    pictureAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // With no pictures only the checked default entry is shown, and no
                            // click listener is attached, so nothing can be chosen here.
                            List<PictureData> pictureDataList = new ArrayList<>();
                            PictureData dataZero = new PictureData();
                            dataZero.setPath("0");
                            dataZero.setCheck(true);
                            pictureDataList.add(dataZero);
                            PictureAdapter pictureAdapter = new PictureAdapter(pictureDataList);
                            rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
                            rvList.setAdapter(pictureAdapter);
                        }
                    }
                });
    }

    @Override
    protected void initClick() {


    }



}
