/*
 * Shows a titled dialog with one text field. Cancel closes it and calls cancle. Enter trims the
 * text and shows a toast if nothing is left, keeping the dialog open; otherwise it closes the
 * dialog and passes the trimmed text to enter.
 */
package com.calbevik.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.myinterface.PublicEditInterface;
import com.calbevik.common.util.ToastUtil;

/**
 * 输入对话框
 */
public class PublicEditDialog extends Dialog {

    public PublicEditDialog(Context context, String title, final PublicEditInterface editInterface) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_eidt_layout);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        final EditText edtContent = findViewById(R.id.edt_content);
        tvTitle.setText(title);
        findViewById(R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, in both buttons.
                dismiss();
                editInterface.cancle();
            }
        });
        findViewById(R.id.tv_dialog_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edtContent.getText().toString().trim();
                // Text made only of whitespace counts as empty. In that case enter is not called.
                if (content.isEmpty()) {
                    ToastUtil.showShortToast("请输入内容");
                    return;
                }
                dismiss();
                editInterface.enter(content);
            }
        });
    }
}
