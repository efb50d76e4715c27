/*
 * Shows one image, given as a string source, in a dialog, and starts loading it through
 * ImageLoaderManager as soon as the dialog is built.
 */
package com.prilatia.mgchake.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prilatia.mgchake.R;
import com.calbevik.common.util.ImageLoaderManager;

public class BigImageDialog extends Dialog {
    public BigImageDialog(@NonNull Context context, String image) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_big_image_layout);
        ImageView img = findViewById(R.id.img_big_image);
        ImageLoaderManager.loadImage(context,image,img);
    }
}
