/*
 * Gives subclasses a CameraX back-camera preview and still capture, gated on the camera
 * permission. onCreate checks the permission and either starts the camera through granted or shows
 * the permission panel. The panel's button requests storage and camera access with request code
 * 200. granted binds a Preview and an ImageCapture to this activity's lifecycle once the provider
 * future completes, and only then sets imageCapture. takePhoto writes a JPEG to the app's external
 * pictures directory and reports the outcome through SaveImageToSdcardListener.
 */
package com.prilatia.mgchake.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calbevik.common.base.BaseActivity;
import com.google.common.util.concurrent.ListenableFuture;
import com.prilatia.mgchake.dialog.TopDialogUtil;
import com.prilatia.mgchake.myinterface.SaveImageToSdcardListener;

import java.io.File;

/**
 * 相机基类：权限检查、CameraX 预览和拍照
 */
public abstract class CameraActivity extends BaseActivity {
    protected PreviewView previewView;
    protected RelativeLayout rlContent;
    protected LinearLayout llPermission;
    protected Button btnPermission;
    /**
     * Null until binding succeeds; takePhoto uses that to report failure instead of shooting.
     */
    private ImageCapture imageCapture;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only adds a listener if a subclass has not already set one on the button.
        if (btnPermission != null && !btnPermission.hasOnClickListeners()) {
            btnPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityCompat.requestPermissions(CameraActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
                }
            });
        }
        if (checkPermission()) {
            granted();
        } else if (llPermission != null) {
            llPermission.setVisibility(View.VISIBLE);
        }
    }

    protected boolean checkPermission() {
        // Only CAMERA is checked, so the preview can start without the storage permission the
        // button also asks for.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    //开启相机预览
    protected void granted() {
        if (llPermission != null) {
            llPermission.setVisibility(View.GONE);
        }
        try {
            final ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
            // The listener runs on the main executor, so binding and the assignment of
            // imageCapture happen on the UI thread.
            future.addListener(new Runnable() {
                @Override
                public void run() {
                    try {
                        ProcessCameraProvider provider = future.get();
                        Preview preview = new Preview.Builder().build();
                        preview.setSurfaceProvider(previewView.getSurfaceProvider());
                        ImageCapture capture = new ImageCapture.Builder().build();
                        // Unbinding first means exactly these two use cases are bound whenever
                        // granted runs again, for example after a permission result.
                        provider.unbindAll();
                        provider.bindToLifecycle(CameraActivity.this, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture);
                        imageCapture = capture;
                    } catch (Exception e) {
                        // A failure here leaves imageCapture null, so later takePhoto calls report
                        // false.
                        Log.e("camera", "相机启动失败: " + e);
                    }
                }
            }, ContextCompat.getMainExecutor(this));
        } catch (Exception e) {
            Log.e("camera", "相机不可用: " + e);
        }
    }

    //拍照保存到文件
    protected void takePhoto(final SaveImageToSdcardListener listener) {
        if (imageCapture == null) {
            listener.saveListener(false, "");
            return;
        }
        // The file name is the current time in milliseconds plus .jpg.
        final File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(file).build();
        // Callbacks run on the main executor, so the listener can update views directly.
        imageCapture.takePicture(options, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                listener.saveListener(true, file.getAbsolutePath());
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                listener.saveListener(false, "");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code used by the permission button in onCreate.
        if (requestCode == 200) {
            TopDialogUtil.getInstance().dimissTopDialog();
            // Re-reads the permission rather than grantResults; if access is still denied, nothing
            // changes and the panel stays visible.
            if (checkPermission()) {
                granted();
            }
        }
    }
}
