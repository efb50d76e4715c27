/*
 * Launch screen built on LaunchActivity that animates a number progress bar while the base class
 * decides where to go next. Both toMain and toGuide open MainActivity and finish this screen, so
 * there is no separate guide route and the launch screen does not stay behind MainActivity.
 */
package com.prilatia.mgchake.activity;

import android.os.Handler;

import com.prilatia.mgchake.R;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.calbevik.common.activity.LaunchActivity;

public class WelcomeActivity extends LaunchActivity {

    private int progress = 0;
    private NumberProgressBar npb;

    @Override
    protected void setView() {
        npb = fvbi(R.id.npb_welcome);
    }

    @Override
    protected void setData() {
        initData();
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected void initView() {
        handler = new Handler();
        // The runnable adds 1 to the progress every 100 ms and reschedules itself each time, so
        // for example after about 2 seconds the bar reads about 20.
        runnable = new Runnable() {
            @Override
            public void run() {
                progress++;
                npb.setProgress(progress);
                handler.postDelayed(runnable, 100);
            }
        };
        handler.postDelayed(runnable, 100);
    }

    @Override
    protected void toMain() {
        toClass(MainActivity.class);
        finish();
    }

    @Override
    protected void toGuide() {
        toClass(MainActivity.class);
        finish();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected String getPlacementName() {
        return "";
    }
}
