/*
 * Lets the user tick which data to wipe: visited-page history, search history and the contents of
 * the app's cache directory. Confirming deletes the ticked items. Three boolean fields hold the
 * tick state. Each checkbox image flips its flag and swaps its icon, and the confirm handler reads
 * the flags. Both confirm and cancel also request an interstitial ad before closing.
 */
package com.prilatia.mgchake.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.data.WebHistroyData;
import com.prilatia.mgchake.model.SearchHistroy;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;

import org.litepal.LitePal;

public class ClearDialog extends Dialog {
    private FrameLayout flBanner;
    /**
     * All three options start selected. clear1 covers WebHistroyData, clear2 covers SearchHistroy,
     * and clear3 covers the cache directory.
     */
    private boolean clear1 = true;
    private boolean clear2 = true;
    private boolean clear3 = true;

    public ClearDialog(@NonNull Activity context) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_clear_layout);
        flBanner = findViewById(R.id.fl_banner);
        ImageView imgClear1 = findViewById(R.id.img_clear_1);
        ImageView imgClear2 = findViewById(R.id.img_clear_2);
        ImageView imgClear3 = findViewById(R.id.img_clear_3);

        // The fields are already true here, so all three boxes open checked. These checks keep
        // each icon matched to its flag.
        if (clear1)
            imgClear1.setImageResource(R.mipmap.icon_check_bg);
        if (clear2)
            imgClear2.setImageResource(R.mipmap.icon_check_bg);
        if (clear3)
            imgClear3.setImageResource(R.mipmap.icon_check_bg);

        imgClear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first, then picks the icon from the new value: the checked icon
                // for true, the normal icon for false. The other two boxes work the same way.
                clear1 = !clear1;
                if (clear1)
                    imgClear1.setImageResource(R.mipmap.icon_check_bg);
                else
                    imgClear1.setImageResource(R.mipmap.icon_normal_bg);
            }
        });

        imgClear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear2 = !clear2;
                if (clear2)
                    imgClear2.setImageResource(R.mipmap.icon_check_bg);
                else
                    imgClear2.setImageResource(R.mipmap.icon_normal_bg);
            }
        });

        imgClear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear3 = !clear3;
                if (clear3)
                    imgClear3.setImageResource(R.mipmap.icon_check_bg);
                else
                    imgClear3.setImageResource(R.mipmap.icon_normal_bg);
            }
        });

        findViewById(R.id.tv_dialog_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad loads asynchronously, so the deletions and dismiss below run without
                // waiting for it. The ad shows whenever it finishes loading, and a failed load is
                // ignored.
                InterstitialAdUtil.getInstance().loadAd(context, "插屏", new IntersititialAdListener() {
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
                // Each flag is read on its own, so any combination can be cleared, including none.
                // LitePal.deleteAll removes every row of the given table.
                if (clear1)
                    LitePal.deleteAll(WebHistroyData.class);
                if (clear2)
                    LitePal.deleteAll(SearchHistroy.class);
                // Deletes everything inside the cache directory but keeps the directory itself.
                if (clear3)
                    FileUtils.deleteAllInDir(context.getCacheDir());
                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also requests the ad but deletes nothing.
                InterstitialAdUtil.getInstance().loadAd(context, "插屏", new IntersititialAdListener() {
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
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
