/*
 * Hosts a PrivacyFragment in video or image mode, chosen from the TYPE extra, inside
 * fragment_container.
 */
package com.prilatia.mgchake.activity;

import com.calbevik.common.base.BaseActivity;
import com.prilatia.mgchake.R;
import com.prilatia.mgchake.fragment.PrivacyFragment;

/**
 * Private image or video library: TYPE "TYPE_VIDEO" or "TYPE_IMAGE".
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void setView() {
        // Calling equals on the literal copes with a missing extra; anything other than
        // TYPE_VIDEO, null included, gives image mode.
        boolean isVideo = "TYPE_VIDEO".equals(getIntent().getStringExtra("TYPE"));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new PrivacyFragment(isVideo)).commit();
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setClick() {

    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
