/*
 * Screen with a back button, a white title and a text view showing the app's version name from
 * PackageUtils followed by a fixed suffix; it has no click handling.
 */
package com.prilatia.mgchake.activity;

import android.graphics.Color;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.PackageUtils;

public class AboutActivity extends BaseActivity {

    private TextView tvVsersionName;

    @Override
    protected void setView() {
        setBack(R.mipmap.img_back_white_bg);
        setTitle("关于我们", Color.WHITE);
        tvVsersionName = fvbi(com.prilatia.mgchake.R.id.tv_app_viersion_name);
    }

    @Override
    protected void setData() {
        // The text is a fixed label and "V" plus the version name, so version name 1.0.7 shows as
        // V1.0.7, then three spaces and the fixed suffix.
        tvVsersionName.setText("版本号：V"+ PackageUtils.getVersionName(mContext) + "   皖ICP备2021003538号-87A");
    }


    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected int setLayout() {
        return com.prilatia.mgchake.R.layout.activity_about;
    }
}
