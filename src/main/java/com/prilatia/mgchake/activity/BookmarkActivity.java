/*
 * Lists bookmarks in one directory fetched from a remote service, with search by title, adding
 * through a dialog and multi-select deletion. The directory id and name come from the launching
 * intent. getBookmarkList posts userId, directory and an optional title, then rebuilds the adapter
 * and its row handlers from each response. A long press toggles selection mode on every row: in
 * that mode taps toggle checks and a delete bar appears, and outside it a tap hands the bookmark
 * to WebPageUtil and closes the screen.
 */
package com.prilatia.mgchake.activity;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.adapter.BookmarkAdapter;
import com.prilatia.mgchake.dialog.AddBookmarkDialog;
import com.prilatia.mgchake.model.bookmark.BookmarkData;
import com.prilatia.mgchake.model.bookmark.BookmarkModel;
import com.prilatia.mgchake.myinterface.AddBookmarkListener;
import com.prilatia.mgchake.util.WebPageUtil;
import com.google.gson.Gson;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.myinterface.PublicTextDialogInterface;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BookmarkActivity  extends BaseActivity {
    
    private EditText edtContent;
    private RecyclerView rvList;
    private LinearLayout llDelete;
    private ImageView imgAll;
    /**
     * True only while every loaded row is checked; set by toggleCheckAll and the row-tap handler,
     * and reset after a successful delete.
     */
    private boolean isAll;
    private TextView tvAll;
    private TextView tvDelete;
    /**
     * Recreated on each successful list load and null before the first one; toggleCheckAll and
     * deleteBookmark read its current rows.
     */
    private BookmarkAdapter adapter;
    /**
     * Directory id from the launching intent, 0 if the extra is absent; sent as the directory on
     * every list request and given to the add dialog.
     */
    private int id;
    /**
     * Directory name from the intent, null if absent; it is only passed to the add dialog.
     */
    private String name;

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_bookmark;
    }

    @Override
    protected void setView() {
        edtContent=fvbi(R.id.edt_search);
        rvList=fvbi(R.id.rv_list);
        setBack(com.calbevik.common.R.mipmap.img_back_black_bg);
        setTitle("书签", Color.BLACK);
        llDelete=fvbi(R.id.ll_delete);
        imgAll=fvbi(R.id.img_all);
        tvAll=fvbi(R.id.tv_all);
        tvDelete=fvbi(R.id.tv_delete);
    }

    @Override
    protected void setData() {
        // Requests an interstitial ad on each open and shows it once loaded; close and failure do
        // nothing, and the list request below does not wait for the ad.
        InterstitialAdUtil.getInstance().loadAd(
                activity,
                "插屏",
                new IntersititialAdListener() {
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
                }
        );
        // Both extras are read before the first getBookmarkList, which sends id as the directory
        // filter.
        id=getIntent().getIntExtra("id",0);
        name=getIntent().getStringExtra("name");
        getBookmarkList();
    }

    @Override
    protected void setClick() {
        // Opens the add dialog seeded with this directory's name and id. Its callback requests
        // another ad and posts the bookmark at once, without waiting for the ad.
        fvbi(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AddBookmarkDialog(mContext, name, id, new AddBookmarkListener() {
                    @Override
                    public void addBookmarkListener(String title, String url,long directory) {
                        InterstitialAdUtil.getInstance().loadAd(
                                activity,
                                "插屏",
                                new IntersititialAdListener() {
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
                                }
                        );
                        addBookmark(title,url,directory);
                    }
                }).show();
            }
        });
        // The search button and the keyboard search action both rerun getBookmarkList, which reads
        // the box's current text.
        fvbi(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBookmarkList();
            }
        });
        edtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false lets other editor actions
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getBookmarkList();
                    return true;
                }
                return false;
            }
        });
        // The icon and the label share one toggle.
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
                // Deletion runs only from the confirm button; cancel leaves the selection
                // untouched.
                new PublicTextDialog(mContext, "删除书签", "您确定要删除所选中书签吗？", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        deleteBookmark();
                    }
                    @Override
                    public void cancleClick() {

                    }
                }).show();
            }
        });
    }
    /**
     * Sets every loaded row's check to the opposite of isAll and flips isAll. With isAll false and
     * rows [checked, unchecked, unchecked], all three become checked and the icon shows the
     * checked image. Show flags are left alone, and one redraw covers all rows.
     */
    private void toggleCheckAll(){
        if(isAll){
            isAll=false;
            for (BookmarkData data:adapter.getData()){
                data.setCheck(false);
            }
            imgAll.setImageResource(R.mipmap.icon_item_normal_bg);
        }else{
            isAll=true;
            for (BookmarkData data:adapter.getData()){
                data.setCheck(true);
            }
            imgAll.setImageResource(R.mipmap.icon_item_check_bg);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Gathers the ids of checked rows, in list order, into bookmarkIds and posts them as JSON; an
     * empty selection still sends an empty list.
     */
    private void deleteBookmark(){
        Map<String,Object> map=new HashMap<>();
        List list=new ArrayList<>();
        for (BookmarkData data:adapter.getData()){
            if(data.isCheck()){
                list.add(data.getId());
            }
        }
        map.put("bookmarkIds",list);
        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/deleteBookmark").content(new Gson().toJson(map)).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Network or parse failures show the exception message; a response code other than
                // 200 gives no message and no reload.
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(PublicData publicData, int i) {
                // On success the select-all state and icon are reset and the delete bar is hidden
                // before reloading, since that state lives outside the adapter the reload
                // replaces.
                if(publicData.getCode()==200){
                    ToastUtil.showShortToast("删除成功");
                    isAll=false;
                    imgAll.setImageResource(R.mipmap.icon_item_normal_bg);
                    llDelete.setVisibility(View.GONE);
                    getBookmarkList();
                }
            }
        });
    }
    /**
     * Posts title, url, the directory reported by the dialog and the stored userId, which is 0L
     * when none was saved; a 200 response shows a toast and reloads this screen's list.
     */
    private void addBookmark(String title,String url,long directory){
        Map<String,Object> map=new HashMap<>();
        map.put("title",title);
        map.put("url",url);
        map.put("directory",directory);
        map.put("userId",SPUtils.getParam("userId",0L));
        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/insertBookmark").content(new Gson().toJson(map)).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(PublicData publicData, int i) {
                if(publicData.getCode()==200){
                    ToastUtil.showShortToast("添加成功");
                    getBookmarkList();
                }
            }
        });
    }
    /**
     * The query always carries userId and directory; title is added only when the search box is
     * non-empty, so an empty box sends no title filter.
     */
    private void getBookmarkList(){
        Map<String,Object> map=new HashMap<>();
        map.put("userId",SPUtils.getParam("userId",0L));
        map.put("directory",id);
        if(!edtContent.getText().toString().isEmpty()){
            map.put("title",edtContent.getText().toString());
        }
        HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/getBookmarkList").content(new Gson().toJson(map)).build().execute(new GenericsCallback<BookmarkModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(BookmarkModel bookmarkModel, int i) {
                // ConvertUtil pulls the row list out of the response; a null result leaves the
                // current adapter and rows on screen.
                List<BookmarkData> dataList=new ConvertUtil<List<BookmarkData>>(mContext).convert(bookmarkModel);
                if(dataList!=null){
                    // Each response gets a new adapter and layout manager; the listeners below
                    // close over this dataList, so they act on the rows of the latest load.
                    adapter=new BookmarkAdapter(dataList);
                    rvList.setLayoutManager(new LinearLayoutManager(mContext));
                    rvList.setAdapter(adapter);
                    adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
                            // Every row's show flag is inverted, not just the pressed one, so a
                            // long press turns selection mode on or off for the whole list. The
                            // pressed row's new flag then decides whether the delete bar shows.
                            for (BookmarkData data:dataList){
                                data.setShow(!data.isShow());
                            }
                            if(dataList.get(position).isShow()){
                                llDelete.setVisibility(View.VISIBLE);
                                imgAll.setImageResource(R.mipmap.icon_item_normal_bg);
                            }else{
                                llDelete.setVisibility(View.GONE);
                            }
                            quickAdapter.notifyDataSetChanged();
                            return true;
                        }
                    });
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                            // In selection mode a tap toggles that row's check and isAll is
                            // recomputed: it starts true and drops to false at any unchecked row.
                            // For example, rows [checked, unchecked] leave isAll false with the
                            // unchecked icon.
                            if(dataList.get(position).isShow()){
                                dataList.get(position).setCheck(!dataList.get(position).isCheck());
                                imgAll.setImageResource(R.mipmap.icon_item_check_bg);
                                isAll=true;
                                for (BookmarkData data:dataList){
                                    if(!data.isCheck()){
                                        isAll=false;
                                        imgAll.setImageResource(R.mipmap.icon_item_normal_bg);
                                    }
                                }
                                quickAdapter.notifyDataSetChanged();
                            }else{
                                // Outside selection mode the tap passes 0, the row's title and its
                                // URL to WebPageUtil, sets RESULT_OK for the caller and closes the
                                // screen.
                                WebPageUtil.setWebPage(0,dataList.get(position).getTitle(),dataList.get(position).getUrl());
                                setResult(RESULT_OK);
                                onBackPressed();

                            }
                        }
                    });
                }
            }
        });

    }
}
