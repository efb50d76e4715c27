/*
 * Shows stored browsing history records from LitePal in a list, in the reverse of the order
 * findAll returns them, and requests an interstitial ad when data is set up. Tapping a row passes
 * that row's title and URL to WebPageUtil.setWebPage with 0 as the first argument, sets RESULT_OK
 * for the caller and leaves the screen. The right-hand title button, labelled "清除", asks for
 * confirmation and then deletes every WebHistroyData row and reloads the now-empty list.
 */
package com.prilatia.mgchake.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.adapter.WebHistroyAdapter;
import com.prilatia.mgchake.data.WebHistroyData;
import com.prilatia.mgchake.util.WebPageUtil;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.myinterface.PublicTextDialogInterface;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class WebHistroyActivity extends BaseActivity {

    private RecyclerView rvList;
    private TextView tvRight;

    @Override
    protected void setView() {
        setBack(R.mipmap.arrow_back_black);
        setTitle("历史记录", Color.BLACK);
        rvList = fvbi(R.id.rv_list);
        tvRight = fvbi(R.id.tv_right);
        // The title bar's right-hand text view is reused as the clear-history button and made
        // visible here.
        tvRight.setText("清除");
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setData() {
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
        initAdapter();
    }

    @Override
    protected void setClick() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicTextDialog publicTextDialog = new
                        PublicTextDialog(mContext, "清除历史", "您确定要清除所有历史记录吗？", new PublicTextDialogInterface() {
                    @Override
                    public void cancleClick() {

                    }

                    @Override
                    public void enterClick() {
                        // Deletes every WebHistroyData row; initAdapter then re-queries, so the
                        // list shows empty.
                        LitePal.deleteAll(WebHistroyData.class);
                        initAdapter();
                    }
                });
                publicTextDialog.show();

            }
        });
    }

    private void initAdapter() {
        // The list is final because the click listener indexes into it; reversing it in place
        // keeps positions in the adapter and in this list aligned.
        final List<WebHistroyData> webHistroyDataList = LitePal.findAll(WebHistroyData.class);
        Collections.reverse(webHistroyDataList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        WebHistroyAdapter webHistroyAdapter = new WebHistroyAdapter(webHistroyDataList);
        rvList.setAdapter(webHistroyAdapter);
        webHistroyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                WebPageUtil.setWebPage(0, webHistroyDataList.get(position).getTitle(), webHistroyDataList.get(position).getUrl());
                // RESULT_OK tells the caller that a page was chosen through WebPageUtil before
                // this screen closes via onBackPressed.
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_web_histroy;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
