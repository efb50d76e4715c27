/*
 * Shows a loading dialog with an optional title and a content line; the caller keeps the instance
 * and dismisses it when the work finishes.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbevik.common.R;

/**
 * 加载中对话框
 */
public class PublicProgressDialog extends Dialog {

    public PublicProgressDialog(Context context, String title, String content) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_progress_layout);
        TextView tvTitle = findViewById(R.id.tv_progress_title);
        TextView tvContent = findViewById(R.id.tv_progress_content);
        // A null or empty title hides the title view entirely instead of leaving a blank line.
        if (title == null || title.isEmpty()) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(content);
        // Outside touches do not close it, but the back key still cancels by default.
        setCanceledOnTouchOutside(false);
    }
}
