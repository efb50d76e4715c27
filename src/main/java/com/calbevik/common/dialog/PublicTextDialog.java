/*
 * Confirmation dialog with a title, a message and cancel/confirm buttons; each button closes the
 * dialog, then reports the choice through the PublicTextDialogInterface passed in.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.myinterface.PublicTextDialogInterface;

/**
 * 确认对话框
 */
public class PublicTextDialog extends Dialog {

    /**
     * dialogInterface is only called on click, so a null one fails when a button is pressed, not
     * here.
     */
    public PublicTextDialog(Context context, String title, String content, final PublicTextDialogInterface dialogInterface) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_public_text_layout);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        TextView tvContent = findViewById(R.id.tv_dialog_content);
        tvTitle.setText(title);
        tvContent.setText(content);
        // dismiss runs before the callback, so the dialog is already closed when the caller
        // reacts.
        findViewById(R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dialogInterface.cancleClick();
            }
        });
        findViewById(R.id.tv_dialog_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dialogInterface.enterClick();
            }
        });
    }
}
