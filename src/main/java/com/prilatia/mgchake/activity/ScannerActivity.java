/*
 * Decodes barcodes from the camera view continuously. Text starting with "http" is passed to
 * WebPageUtil, and the screen closes with RESULT_OK. Any other text only shows a toast.
 */
package com.prilatia.mgchake.activity;

import android.app.Activity;
import android.graphics.Color;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.util.WebPageUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.ToastUtil;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScannerActivity extends BaseActivity{

    private DecoratedBarcodeView barcodeView;
    @Override
    protected void setView() {
        setBack(com.calbevik.common.R.mipmap.img_back_black_bg);
        setTitle("扫一扫", Color.BLACK);
        barcodeView = fvbi(R.id.barcode_scanner);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_scanner;
    }

    @Override
    protected void setData() {
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result.getText() != null) {
                    // Scanning pauses on any non-null result, web address or not, and resumes only
                    // through onResume.
                    barcodeView.pause();
                    // only web addresses are opened
                    if (result.getText().startsWith("http")){
                        // The "http" prefix also matches "https" addresses.
                        WebPageUtil.setWebPage(0,"扫一扫",result.getText());
                        setResult(Activity.RESULT_OK);
                        onBackPressed();
                    }else {
                        ToastUtil.showShortToast("仅支持打开网址");
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
       // Resume and pause follow the activity lifecycle, so the camera runs only while the screen
       // is in the foreground.
       barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setClick() {

    }
}
