/*
 * Shows each image path from the incoming ImageData as a CropImageFragment page in a non-swipeable
 * pager, moved with up and down buttons and a page counter. Saving first requires every fragment
 * to hold a bitmap, then asks each fragment to write its image and counts the callbacks. Once
 * every fragment has reported, the activity either returns the saved paths to the caller (isBack)
 * or opens MainActivity, and then closes.
 */
package com.prilatia.mgchake.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.fragment.CropImageFragment;
import com.prilatia.mgchake.model.ImageData;
import com.prilatia.mgchake.myinterface.SaveImageToSdcardListener;
import com.prilatia.mgchake.view.NonSwipeableViewPager;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CropImageActivity extends BaseActivity {


    private NonSwipeableViewPager viewPager;
    private TextView tvSize;

    /**
     * When true, the saved paths go back to the caller as a result instead of opening
     * MainActivity.
     */
    private boolean isBack;
    private List<Fragment> fragmentList;
    private ImageData imageData;
    private List<String> paths;
    /**
     * Callback counters for one save round; reset on every save tap so a retry starts from zero.
     */
    private int successSize, failSize;

    @Override
    protected void setView() {
        setBack();
        setTitle("图片裁剪");
        viewPager = fvbi(R.id.vp_content);
        tvSize = fvbi(R.id.tv_size);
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
        // Without the data extra, no pages or fragments are created and paths stays null.
        imageData = (ImageData) getIntent().getSerializableExtra("data");
        isBack = getIntent().getBooleanExtra("isBack", false);
        if (imageData != null) {
            paths = imageData.getPathList();
            // The counter starts on page one, for example "1/5" for five paths.
            tvSize.setText("1/" + paths.size());
            fragmentList = new ArrayList<>();
            for (String path : paths) {
                // One fragment per path, in the same order, so pager position i shows
                // paths.get(i).
                CropImageFragment fragment = new CropImageFragment(path);
                fragmentList.add(fragment);
            }

            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
            viewPager.setAdapter(adapter);
        }
    }

    @Override
    protected void setClick() {
        fvbi(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                ToastUtil.showShortToast("保存中，请稍后...");
                successSize = 0;
                failSize = 0;
                List<String> savedPaths = new ArrayList<>();
                // Checked before any save starts, so one unadjusted image aborts the whole round
                // with nothing written.
                for (Fragment fragment : fragmentList) {
                    if (((CropImageFragment) fragment).bitmap == null) {
                        ToastUtil.showShortToast("存在图片没有调整，请调整后保存");
                        return;
                    }
                }

                for (Fragment fragment : fragmentList) {
                    ((CropImageFragment) fragment).saveImage(new SaveImageToSdcardListener() {
                        @Override
                        public void saveListener(boolean isSuccess, String path) {
                            if (isSuccess) {
                                // Only successful saves add a path, so the returned list can be
                                // shorter than the page count.
                                savedPaths.add(path);
                                successSize++;
                            } else {
                                failSize++;
                            }
                            // The round ends when successes plus failures reach the fragment
                            // count. With 3 pages, 2 successes and 1 failure, the third callback
                            // shows the failure toast and savedPaths holds 2 entries.
                            if ((successSize + failSize) == fragmentList.size()) {
                                ToastUtil.showShortToast(failSize == 0 ? "保存成功" : "保存失败");
                                // The result carries a new ImageData holding only the saved paths.
                                if (isBack) {
                                    ImageData data = new ImageData();
                                    data.setPathList(savedPaths);
                                    Intent intent = new Intent();
                                    intent.putExtra("data", data);
                                    setResult(RESULT_OK, intent);
                                    onBackPressed();
                                } else {
                                    // MainActivity is opened before this screen is closed.
                                    toClass(MainActivity.class);
                                    onBackPressed();
                                }
                            }
                        }
                    });
                }
            }
        });
        fvbi(R.id.img_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = viewPager.getCurrentItem();
                // Stops at the first page.
                if (current > 0) {
                    viewPager.setCurrentItem(current - 1);
                }
            }
        });
        fvbi(R.id.img_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = viewPager.getCurrentItem();
                // Stops at the last page, index paths.size() - 1.
                if (current < paths.size() - 1) {
                    viewPager.setCurrentItem(current + 1);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based position to one-based, so position 2 of 5 shows "3/5".
                tvSize.setText(String.format("%d/%d", position + 1, paths.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

}
