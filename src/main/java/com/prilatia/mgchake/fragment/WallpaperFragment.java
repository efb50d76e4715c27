/*
 * Shows a three-column grid of wallpapers fetched from a server and lets the user pick one.
 * initView finds the RecyclerView, then initData requests the picture list. On a response the list
 * is converted, and each URL becomes a PictureData that starts checked if it equals the path saved
 * under the wallpaper preference; a PictureAdapter is then attached. Tapping an item unchecks
 * every entry, checks the tapped one, saves its path under the same key and redraws the grid.
 */
package com.prilatia.mgchake.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.adapter.PictureAdapter;
import com.prilatia.mgchake.model.PictureData;
import com.prilatia.mgchake.model.PictureTypeData;
import com.prilatia.mgchake.model.PictureTypeModel;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 推荐壁纸：服务器壁纸列表，点击设为首页背景
 */
public class WallpaperFragment extends BaseFragment {
    /**
     * Set in initView; the response handler returns early while it is null.
     */
    private RecyclerView rvList;

    @Override
    protected int setLayout() {
        return R.layout.fragment_wallpaper;
    }

    @Override
    protected void initView() {
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void initData() {
        // Requests the list with no parameters; the callback parses the body into a
        // PictureTypeModel using JsonGenericsSerializator.
        HttpBuiler.getBuilder("https://wallpaper.example/yg-api/article/info/getPictureList", null)
                .build().execute(new GenericsCallback<PictureTypeModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(PictureTypeModel response, int id) {
                        // ConvertUtil turns the response into picture entries; a null result ends
                        // the handler without showing anything.
                        List<PictureTypeData> dataList = new ConvertUtil<List<PictureTypeData>>(mContext).convert(response);
                        if (dataList == null || rvList == null) {
                            return;
                        }
                        // The path of the current wallpaper, read once per response; entries whose
                        // URL equals it start checked.
                        String checkPath = SPUtils.getParam("wallpaper", "").toString();
                        List<PictureData> pictureDataList = new ArrayList<>();
                        for (PictureTypeData data : dataList) {
                            PictureData pictureData = new PictureData();
                            pictureData.setPath(data.getPictureUrl());
                            // For example, if the saved path equals the second entry's URL, only
                            // that entry starts checked; duplicate URLs would all start checked.
                            pictureData.setCheck(checkPath.equals(data.getPictureUrl()));
                            pictureDataList.add(pictureData);
                        }
                        PictureAdapter pictureAdapter = new PictureAdapter(pictureDataList);
                        // The layout manager is set before the adapter, so the first layout
                        // already uses three columns.
                        rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
                        rvList.setAdapter(pictureAdapter);
                        pictureAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                                // Clearing every flag first leaves exactly one entry checked after
                                // a tap.
                                for (PictureData data : pictureDataList) {
                                    data.setCheck(false);
                                }
                                pictureDataList.get(position).setCheck(true);
                                // Persists the chosen path under the same key read above, so the
                                // next load marks it checked.
                                SPUtils.setParam("wallpaper", pictureDataList.get(position).getPath());
                                // Redraws the whole grid because both the old and the new checked
                                // items change.
                                pictureAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
    }

    @Override
    protected void initClick() {

    }
}
