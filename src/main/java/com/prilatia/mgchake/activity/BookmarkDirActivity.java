/*
 * Lists the user's bookmark directories from a remote service, filtered by the search box text.
 * The user can add a directory, or long-press to enter a selection mode and delete the checked
 * ones. Searches, and adds or deletes that succeed, end in getDirectoryList. That call rebuilds
 * the adapter and reattaches the item listeners, so the adapter field and each item's show and
 * check flags refer to the latest list response. Tapping an item outside selection mode opens
 * BookmarkActivity for a result, and a successful result closes this screen with the same result.
 */
package com.prilatia.mgchake.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.adapter.BookmarkDirectoryAdapter;
import com.prilatia.mgchake.model.bookmarkDirectory.BookmarkDirectoryData;
import com.prilatia.mgchake.model.bookmarkDirectory.BookmarkDirectoryModel;
import com.google.gson.Gson;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.myinterface.PublicEditInterface;
import com.calbevik.common.myinterface.PublicTextDialogInterface;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.view.dialog.PublicEditDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BookmarkDirActivity extends BaseActivity {

    /**
     * Replaced with a new instance on every list response that converts to a non-null list; the
     * select-all and delete code read its data, so they rely on a list response having already
     * arrived.
     */
    private BookmarkDirectoryAdapter adapter;
    private RecyclerView rvList;
    private LinearLayout llDelete;
    private EditText edtContent;
    private TextView tvAll, tvDelete;
    private ImageView imgAll;
    /**
     * Tracks whether the select-all icon is in its checked state; toggleCheckAll, item taps, long
     * presses and a successful delete each update it together with the icon.
     */
    private boolean isAll;

    @Override
    protected void setView() {
        edtContent = fvbi(R.id.edt_search);
        rvList = fvbi(R.id.rv_list);
        setBack(R.mipmap.addbk);
        setTitle("书签目录", Color.BLACK);
        llDelete = fvbi(R.id.ll_delete);
        imgAll = fvbi(R.id.img_all);
        tvAll = fvbi(R.id.tv_all);
        tvDelete = fvbi(R.id.tv_delete);
    }

    @Override
    protected void setData() {
        // Loads the list before any user action, sending whatever the search box holds at that
        // point as the name filter.
        getDirectoryList();
        // The interstitial is shown only once the load callback fires; close and load failure need
        // no handling here.
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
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
    protected void setClick() {
        fvbi(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog starts with empty text; its enter callback receives the typed name.
                PublicEditDialog dialog = new PublicEditDialog(mContext, "", new PublicEditInterface() {
                    @Override
                    public void enter(String content) {
                        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", new IntersititialAdListener() {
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
                        // addDirectory runs right away; it does not wait for the ad callbacks
                        // above, so the request and the ad load proceed side by side.
                        addDirectory(content);
                    }

                    @Override
                    public void cancle() {

                    }
                });
                dialog.show();
            }
        });
        imgAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCheckAll();
            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCheckAll();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublicTextDialog dialog = new PublicTextDialog(mContext, "删除目录", "您确定要删除所选中目录吗？", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        deleteBookmark();
                    }

                    @Override
                    public void cancleClick() {

                    }
                });
                dialog.show();
            }
        });
        edtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a reload and is consumed; other
                // actions return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getDirectoryList();
                    return true;
                }
                return false;
            }
        });
        fvbi(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDirectoryList();
            }
        });
    }

    /**
     * Flips the select-all state and forces every item's check flag to match it, so a partly
     * checked list becomes all checked on the first tap and all unchecked on the next.
     */
    private void toggleCheckAll() {
        if (isAll) {
            isAll = false;
            for (BookmarkDirectoryData data : adapter.getData()) {
                data.setCheck(false);
            }
            imgAll.setImageResource(R.mipmap.icon_item_normal_bg);
        } else {
            isAll = true;
            for (BookmarkDirectoryData data : adapter.getData()) {
                data.setCheck(true);
            }
            imgAll.setImageResource(R.mipmap.icon_item_check_bg);
        }
        adapter.notifyDataSetChanged();
    }

    private void deleteBookmark() {
        Map<String, Object> params = new HashMap();
        // Collects the ids of checked items in list order; with none checked, an empty array is
        // still posted.
        List<Integer> list = new ArrayList<>();
        for (BookmarkDirectoryData data : adapter.getData()) {
            if (data.isCheck()) {
                list.add(data.getId());
            }
        }
        // Gson serializes this as, for example, {"directoryIds":[4,7]} when the items with ids 4
        // and 7 are checked.
        params.put("directoryIds", list);
        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/deleteDirectory")
                .content(new Gson().toJson(params))
                .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or parse failures only show the exception message; selection state and
                // the delete bar stay as they were.
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(PublicData publicData, int id) {
                // Any code other than 200 is ignored without a message, leaving selection mode
                // open.
                if (publicData.getCode() == 200) {
                    ToastUtil.showShortToast("删除成功");
                    // Clears the select-all state and hides the delete bar before the list is
                    // reloaded.
                    isAll = false;
                    imgAll.setImageResource(R.mipmap.icon_item_normal_bg);
                    llDelete.setVisibility(View.GONE);
                    getDirectoryList();
                }
            }
        });
    }

    private void addDirectory(String name) {
        Map<String, Object> params = new HashMap();
        params.put("name", name);
        // The package name is a fixed value sent with each new directory.
        params.put("packageName", "com.prilatia.mgchake");
        // Falls back to 0L when no userId has been stored.
        params.put("userId", SPUtils.getParam("userId", 0L));

        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/insertDirectory")
                .content(new Gson().toJson(params))
                .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(PublicData publicData, int id) {
                if (publicData.getCode() == 200) {
                    ToastUtil.showShortToast("添加成功");
                    // Reloads so the new directory appears, keeping the current search text as the
                    // filter.
                    getDirectoryList();
                }
            }
        });
    }

    private void getDirectoryList() {
        Map<String, Object> params = new HashMap();
        params.put("userId", SPUtils.getParam("userId", 0L));
        // The search box text is sent as the name filter; an empty box sends an empty string.
        params.put("name", edtContent.getText().toString());

        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/getDirectoryList")
                .content(new Gson().toJson(params))
                .build().execute(new GenericsCallback<BookmarkDirectoryModel>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(BookmarkDirectoryModel directoryModel, int id) {
                // ConvertUtil turns the response model into the item list; a null result leaves
                // the previous adapter and listeners in place.
                List<BookmarkDirectoryData> dataList = new ConvertUtil<List<BookmarkDirectoryData>>(mContext).convert(directoryModel);
                if (dataList != null) {
                    // A fresh adapter and layout manager are created on every such response,
                    // replacing the previous list together with its items' check and show flags.
                    adapter = new BookmarkDirectoryAdapter(dataList);
                    rvList.setLayoutManager(new LinearLayoutManager(mContext));
                    rvList.setAdapter(adapter);
                    // The new items are not in selection mode.
                    llDelete.setVisibility(View.GONE);
                    // A long press toggles selection mode by flipping the show flag on every item,
                    // not just the pressed one, so all items enter or leave the mode together.
                    adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                            for (BookmarkDirectoryData data : dataList) {
                                data.setShow(!data.isShow());
                            }
                            // The pressed item's new flag decides whether the delete bar appears;
                            // entering the mode also clears select-all, though the items' check
                            // flags are left as they were.
                            if (dataList.get(position).isShow()) {
                                llDelete.setVisibility(View.VISIBLE);
                                imgAll.setImageResource(R.mipmap.icon_item_normal_bg);
                                isAll = false;
                            } else {
                                llDelete.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            return true;
                        }
                    });
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // In selection mode a tap toggles that item's check flag and then
                            // recomputes select-all. The state starts as checked and any unchecked
                            // item clears it, so 2 of 3 checked leaves it cleared.
                            if (dataList.get(position).isShow()) {
                                dataList.get(position).setCheck(!dataList.get(position).isCheck());
                                imgAll.setImageResource(R.mipmap.icon_item_check_bg);
                                isAll = true;
                                for (BookmarkDirectoryData data : dataList) {
                                    if (!data.isCheck()) {
                                        isAll = false;
                                        imgAll.setImageResource(R.mipmap.icon_item_normal_bg);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // Outside selection mode, the item's name and id go to
                                // BookmarkActivity, with 1001 as the request code that
                                // onActivityResult matches.
                                Bundle bundle = new Bundle();
                                bundle.putString("name", dataList.get(position).getName());
                                bundle.putInt("id", dataList.get(position).getId());
                                toClass(BookmarkActivity.class, bundle, 1001);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the BookmarkActivity request is forwarded; this screen then closes
        // so its caller receives the same result.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_bookmark_dir;
    }

    /**
     * Overrides the base activity's placement name hook.
     */
    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

}
