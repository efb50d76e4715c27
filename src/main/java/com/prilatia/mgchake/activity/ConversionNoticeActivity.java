/*
 * Intro screen for one image conversion type. It shows an interstitial, sets the header from the
 * type extra and optionally shows a native ad. Its check button forwards the same type to
 * MakePDFConversionActivity.
 */
package com.prilatia.mgchake.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.util.NewAdJyUtils;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;

public class ConversionNoticeActivity extends BaseActivity {

    private RelativeLayout rlBg;
    private TextView tvTitle, tvSubTitle, tvWord;
    private FrameLayout atNativeAdView;

    /**
     * Read from the intent in setData and reused by the button, so the next screen gets the same
     * value.
     */
    private int type;

    @Override
    protected void setView() {
        setBack();
        rlBg = fvbi(R.id.rl_title_bg);
        tvTitle = fvbi(R.id.tv_title1);
        tvSubTitle = fvbi(R.id.tv_sub_title);
        tvWord = fvbi(R.id.tv_word);
        atNativeAdView = fvbi(R.id.native_ad_view);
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
        // Defaults to 1 when the extra is absent; 1 and any value other than 2, 3 or 4 fall to
        // default and keep the layout's own texts and background.
        type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 2:
                tvTitle.setText("图片 转 Excel");
                tvSubTitle.setText("将 图片 转换为 Excel 文件");
                tvWord.setVisibility(View.GONE);
                rlBg.setBackgroundResource(R.mipmap.excel_bg);
                break;
            case 3:
                tvTitle.setText("图片 转 Word");
                tvSubTitle.setText("将 图片 转换为 Word 文件");
                // The extra word text is shown only for type 3; types 2 and 4 hide it.
                tvWord.setVisibility(View.VISIBLE);
                rlBg.setBackgroundResource(R.mipmap.word_bg);
                break;
            case 4:
                tvTitle.setText("图片 转 PDF");
                tvSubTitle.setText("将 图片 转换为 PDF 文件");
                tvWord.setVisibility(View.GONE);
                rlBg.setBackgroundResource(R.mipmap.pdf_bg);
                break;
            default:
                break;
        }
        // The native ad is placed in its frame only when the application reports that placement as
        // enabled.
        if (CApplication.getInstance().isShowAd("原生")) {
            NewAdJyUtils.showNative(atNativeAdView, this);
        }
    }

    @Override
    protected void setClick() {
        fvbi(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                toClass(MakePDFConversionActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_conversion_notice;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
