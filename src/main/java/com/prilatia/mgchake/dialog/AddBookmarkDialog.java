/*
 * Shows a form for a new bookmark's title and URL under a directory the caller has already chosen,
 * checks the input, and hands the result to the listener instead of saving it here. The caller
 * supplies both the directory label and its id. The id is stored once in the constructor and read
 * back when the confirm button is tapped.
 */
package com.prilatia.mgchake.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.myinterface.AddBookmarkListener;
import com.calbevik.common.util.ToastUtil;

public class AddBookmarkDialog extends Dialog {
    /**
     * Id of the target directory. The confirm handler treats 0 as "no directory chosen" and
     * refuses to continue.
     */
    private long dirId;

    public AddBookmarkDialog(@NonNull Context context, String bookmarkDir, long dirId, AddBookmarkListener listener) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_add_bookmark_layout);
        this.dirId = dirId;
        EditText edtTitle = findViewById(R.id.edt_title);
        EditText edtUrl = findViewById(R.id.edt_url);
        TextView tvDir = findViewById(R.id.tv_dir);
        // An empty label leaves the layout's default text in place.
        if (!bookmarkDir.isEmpty())
            tvDir.setText(bookmarkDir);

        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order title, URL, directory. The first one that fails shows a
                // toast and leaves the dialog open.
                if (edtTitle.getText().toString().isEmpty()){
                    ToastUtil.showShortToast("标题不能为空");
                    return;
                }
                if (edtUrl.getText().toString().isEmpty()){
                    ToastUtil.showShortToast("网址不能为空");
                    return;
                }
                if (AddBookmarkDialog.this.dirId == 0){
                    ToastUtil.showShortToast("请选择目录");
                    return;
                }
                if (edtUrl.getText().toString().startsWith("http"))
                    listener.addBookmarkListener(edtTitle.getText().toString(),edtUrl.getText().toString(),AddBookmarkDialog.this.dirId);
                else
                listener.addBookmarkListener(edtTitle.getText().toString(),"https://"+edtUrl.getText().toString(),AddBookmarkDialog.this.dirId);
                // Closes right after the listener returns, so any saving the listener does happens
                // outside this dialog.
                dismiss();
            }
        });
    }
}
