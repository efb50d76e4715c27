/*
 * Plain modal dialog that shows an image and a title supplied by the caller and closes when its
 * single button is pressed.
 */
package com.prilatia.mgchake.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.mgchake.R;

public class PaperErasureDialog extends Dialog {

    public PaperErasureDialog(Context context,int drawableId,String text) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_paper_erasure_layout);
        ImageView imgImage = findViewById(R.id.img_image);
        TextView tvDialogTitle = findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setText(text);
        imgImage.setImageResource(drawableId);

        // The button only dismisses; no result is reported back to the caller.
        findViewById(R.id.btn_start_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

}
