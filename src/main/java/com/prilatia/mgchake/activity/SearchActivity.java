/*
 * Lets the user choose a search query from typed text, a hot-word list fetched from the server, or
 * a locally stored history, and returns the resulting address to the caller through setResult
 * under the key "url" before closing. A query is turned into an address by replacing the
 * placeholder token in the path template, while input starting with "http" is returned unchanged.
 * History rows live in the LitePal database, and getDataList reloads them newest-first into
 * histroyList and rebuilds the adapter. The delete handlers change both the database and that
 * shared list. setData starts the native ad, the hot-list request and the history load, then may
 * take a different template from the launching intent.
 */
package com.prilatia.mgchake.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.TKLApplication;
import com.prilatia.mgchake.adapter.HotAdapter;
import com.prilatia.mgchake.adapter.SearchHistroyAdapter;
import com.prilatia.mgchake.model.SearchHistroy;
import com.prilatia.mgchake.model.hot.HotData;
import com.prilatia.mgchake.model.hot.HotModel;
import com.prilatia.mgchake.util.NewAdJyUtils;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.UploadAdPriceUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.myinterface.PublicTextDialogInterface;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.litepal.LitePal;

public class SearchActivity extends BaseActivity {
    private List<SearchHistroy> histroyList;
    private SearchHistroyAdapter searchHistroyAdapter;
    private EditText edtSearch;
    private LinearLayout llDelete;
    private RecyclerView rvList;
    private RecyclerView rvList1;
    private FrameLayout atNativeAdView;
    private boolean isShowDelete = false;
    /**
     * Address template: every result replaces the placeholder token in it with the chosen word. A
     * non-empty "path" extra in the launching intent replaces this default in setData.
     */
    private String path = "https://m.baidu.com/from=1011863j/s?word={搜索词}";

    @Override
    protected int setLayout() {
        return R.layout.activity_search;
    }

    protected void setView() {
        setBack();
        rvList = fvbi(R.id.rv_list);
        rvList1 = fvbi(R.id.rv_list1);
        edtSearch = fvbi(R.id.edt_search);
        llDelete = fvbi(R.id.ll_show_delete);
        atNativeAdView = fvbi(R.id.native_ad_view);
    }

    @Override
    protected void setData() {
        // The native ad is shown only when the app configuration enables that placement.
        if (CApplication.getInstance().isShowAd("原生")) NewAdJyUtils.showNative(atNativeAdView, this);
        getHotList();
        getDataList();
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (intent.getStringExtra("path") != null && !intent.getStringExtra("path").isEmpty())
                path = intent.getStringExtra("path");
        }
        // The interstitial is shown as soon as it loads, and close or load failure need no
        // handling here.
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

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        fvbi(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });

        fvbi(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // histroyList stays null when incognito mode made getDataList return early, so
                // edit mode cannot be entered then.
                if (histroyList == null) {
                    return;
                }
                // Flipping isShowDelete and copying it into every item's check flag switches the
                // adapter into edit mode. The delete bar replaces the trash icon, so only
                // tv_complete leaves this mode.
                isShowDelete = !isShowDelete;
                llDelete.setVisibility(View.VISIBLE);
                fvbi(R.id.img_delete).setVisibility(View.GONE);
                for (SearchHistroy histroy : histroyList) {
                    histroy.setCheck(isShowDelete);
                }
                searchHistroyAdapter.notifyDataSetChanged();
            }
        });

        fvbi(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag back and copies it to every item, restoring the trash icon and
                // hiding the delete bar.
                isShowDelete = !isShowDelete;
                llDelete.setVisibility(View.GONE);
                fvbi(R.id.img_delete).setVisibility(View.VISIBLE);
                for (SearchHistroy histroy : histroyList) {
                    histroy.setCheck(isShowDelete);
                }
                searchHistroyAdapter.notifyDataSetChanged();
            }
        });

        fvbi(R.id.tv_delete_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only on confirm are all SearchHistroy rows removed from the database and the
                // in-memory list emptied, so the grid redraws empty.
                new PublicTextDialog(mContext, "清空搜索历史", "您确定要清空全部搜索历史？", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        LitePal.deleteAll(SearchHistroy.class);
                        histroyList.clear();
                        searchHistroyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();
            }
        });

    }

    /**
     * Fetches hot words once per screen. Errors are ignored, so on failure the hot grid simply
     * stays empty.
     */
    private void getHotList() {
        HttpBuiler.getBuilder("https://api.example/yg-api/common/adShow/getHotList", null)
                .build()
                .execute(new GenericsCallback<HotModel>(new JsonGenericsSerializator()) {
                             @Override
                             public void onError(Call call, Exception e, int id) {

                             }


                             @Override
                             public void onResponse(HotModel response, int id) {
                                 // The adapter and two-column grid are created only after the
                                 // response arrives, from the list ConvertUtil extracts.
                                 ConvertUtil<List<HotData>> convertUtil = new ConvertUtil<>(mContext);
                                 List<HotData> hotDataList = convertUtil.convert(response);
                                 HotAdapter hotAdapter = new HotAdapter(hotDataList);
                                 rvList1.setLayoutManager(new GridLayoutManager(mContext, 2));
                                 rvList1.setAdapter(hotAdapter);
                                 hotAdapter.setOnItemClickListener(new OnItemClickListener() {
                                     @Override
                                     public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                         // Reports the fixed value 0.018 under the tag "SearchAd"
                                         // on every hot-word tap, before the address is returned.
                                         UploadAdPriceUtil.uploadPrice(mContext, 0.018, "SearchAd");
                                         Bundle bundle = new Bundle();
                                         // The tapped position indexes hotDataList directly. For
                                         // example, a hot word "abc" yields the template with
                                         // "abc" in place of the token.
                                         bundle.putString("url", path.replace("{搜索词}", hotDataList.get(position).getHotWord()));
                                         Intent intent = new Intent();
                                         intent.putExtras(bundle);
                                         setResult(Activity.RESULT_OK, intent);
                                         onBackPressed();
                                     }
                                 });
                             }
                         }

                );
    }

    /**
     * Builds the result address from the typed text, records new queries in history, and closes
     * the screen with RESULT_OK.
     */
    private void search() {
        String text = edtSearch.getText().toString();
        // Empty input only shows a toast and keeps the screen open. Whitespace-only text still
        // passes this check.
        if (text.isEmpty()) {
            ToastUtil.showShortToast("请输入后查询");
            return;
        }
        // Text starting with "http" is treated as a ready address: it is returned as-is, bypassing
        // the template and the history.
        if (text.startsWith("http")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", text);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            onBackPressed();
            return;
        }
        if (!text.isEmpty()) {
            boolean exist = false;
            // The query is saved only if no stored entry has equal content. When histroyList is
            // null in incognito mode, nothing is stored. Reloading afterwards also applies the
            // size trim.
            if (histroyList != null) {
                for (SearchHistroy histroy : histroyList) {
                    if (text.equals(histroy.getContent())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    SearchHistroy searchHistroy = new SearchHistroy();
                    searchHistroy.setContent(text);
                    searchHistroy.save();
                    getDataList();
                }
            }
        }
        // Ordinary queries are spliced into the template, so "cat" becomes the template with "cat"
        // in place of the token.
        Bundle bundle = new Bundle();
        bundle.putString("url", path.replace("{搜索词}", text));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * In incognito mode this returns before touching the database or the views, leaving
     * histroyList and searchHistroyAdapter as they were, which is null on the first load.
     */
    private void getDataList() {
        if(TKLApplication.getInstance().isIncognitoMode())
            return;
        histroyList = LitePal.findAll(SearchHistroy.class);
        // Reversing the order returned by findAll puts the most recently saved entries first.
        Collections.reverse(histroyList);
        // Each call removes at most one row, the last and oldest one. For example, with 11 stored
        // rows the oldest is deleted from both the database and the list, leaving 10.
        if (histroyList.size() > 10) {
            histroyList.get(histroyList.size() - 1).delete();
            histroyList.remove(histroyList.size() - 1);
        }
        // A fresh adapter is built on every reload, so the listeners below are attached to it
        // again each time.
        searchHistroyAdapter = new SearchHistroyAdapter(histroyList);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvList.setAdapter(searchHistroyAdapter);
        searchHistroyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // The adapter shares histroyList, so position maps straight to the tapped entry.
                bundle.putString("url", path.replace("{搜索词}", histroyList.get(position).getContent()));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                SearchActivity.this.onBackPressed();
            }
        });
        // Registering the per-item delete icon as a child click target is what lets the child
        // click listener below fire for it.
        searchHistroyAdapter.addChildClickViewIds(R.id.img_delete);
        searchHistroyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                new PublicTextDialog(mContext, "提示", "确定要删除历史么？删除后不可恢复", new PublicTextDialogInterface() {
                    @Override
                    public void enterClick() {
                        // Deletes the database row first, then drops the same element from the
                        // shared list so the adapter's data matches.
                        histroyList.get(position).delete();
                        histroyList.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void cancleClick() {

                    }
                }).show();
            }
        });
    }

    @Override
    protected String getPlacementName() {
        // Placement name given to BaseActivity; the camera screen returns the same string.
        return "热启动开屏1";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
