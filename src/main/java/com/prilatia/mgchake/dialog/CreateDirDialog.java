/*
 * Dialog that asks for a folder name. Cancel closes it. Confirm trims the input: if the result is
 * empty it shows a toast and stays open, otherwise it passes the name to the listener and closes.
 */
package com.prilatia.mgchake.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.myinterface.CreateDirListener;
import com.calbevik.common.util.ToastUtil;

/**
 * 输入新文件夹名称，确定后交给listener创建
 */
public class CreateDirDialog extends Dialog {

    public CreateDirDialog(Context context, CreateDirListener listener) {
        // Uses the shared mydialog style from the common module before the content view is set.
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_create_dir_layout);
        // Captured by the confirm handler, which reads its current text on each press.
        EditText edtDirName = findViewById(R.id.edt_dir_name);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input made only of spaces counts as empty.
                String name = edtDirName.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtil.showShortToast("文件夹名称不能为空");
                    return;
                }
                // The listener runs before dismiss, so the dialog is still showing while the
                // folder is handled.
                listener.saveListener(name);
                dismiss();
            }
        });
    }
}
