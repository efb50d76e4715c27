/*
 * Bottom sheet that asks the server for the user's bookmark directories as soon as it is
 * constructed, then lists them. Tapping a row dismisses the sheet and hands that directory to the
 * listener. The list stays empty until the response arrives. On a failed request only a toast is
 * shown. If the converted result is null, nothing is rendered.
 */
package com.prilatia.mgchake.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.adapter.SelectBookmarkDirectoryAdapter;
import com.prilatia.mgchake.model.bookmarkDirectory.BookmarkDirectoryData;
import com.prilatia.mgchake.model.bookmarkDirectory.BookmarkDirectoryModel;
import com.prilatia.mgchake.myinterface.SelectBookmarketDirListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.calbevik.common.R;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SelectBookmarkDirDialog extends BottomSheetDialog {

    private RecyclerView rvList;
    /**
     * Kept as a field so the item click handler, which runs long after construction, can still
     * report the choice.
     */
    private SelectBookmarketDirListener listener;

    public SelectBookmarkDirDialog(Context context, SelectBookmarketDirListener listener) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        setContentView(com.prilatia.mgchake.R.layout.dialog_bottom_select_bookmark_dir_layout);
        this.listener=listener;
        rvList = findViewById(com.prilatia.mgchake.R.id.rv_list);
        // The request starts here, so the list can fill in after show() has already been called.
        getDirectoryList();
    }

    private void getDirectoryList(){
        Map<String,Object> map = new HashMap<String,Object>();
        // userId comes from stored preferences and defaults to 0L when no value is saved. It is
        // the only field in the JSON body.
        map.put("userId", SPUtils.getParam("userId",0L));
        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/getDirectoryList")
                .content(new Gson().toJson(map))
                .build()
                .execute(new GenericsCallback<BookmarkDirectoryModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The sheet stays open with an empty list; only the exception message is
                        // shown.
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(BookmarkDirectoryModel response, int id) {
                        // The adapter and layout manager are only attached here, so a null result
                        // leaves the RecyclerView with no adapter at all.
                        List<BookmarkDirectoryData> dataList = new ConvertUtil<List<BookmarkDirectoryData>>(getContext())
                                .convert(response);
                        if(dataList!=null){
                            SelectBookmarkDirectoryAdapter adapter=new SelectBookmarkDirectoryAdapter(dataList);
                            rvList.setLayoutManager(new LinearLayoutManager(getContext()));
                            rvList.setAdapter(adapter);

                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                    dismiss();
                                    // dataList is the same list given to the adapter, so the click
                                    // position indexes it directly.
                                    listener.selectDirListener(dataList.get(position));
                                }
                            });
                        }
                    }
                });
    }

}
