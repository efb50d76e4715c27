/*
 * Bottom-sheet export dialog that gathers a file name, a target folder and an output format, then
 * passes all three to an OutListener. The name starts as a fixed prefix plus the current time and
 * can be replaced through PublicEditDialog. The folder starts as the app's external Downloads
 * directory and is replaced by whatever SelectFloderDialog reports. Tapping the Word or PDF row
 * dismisses the sheet and calls outType with code 1 or 2, the name label's text and the current
 * path.
 */
package com.prilatia.mgchake.dialog;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.model.DirData;
import com.prilatia.mgchake.myinterface.OutListener;
import com.prilatia.mgchake.myinterface.SelectFloderListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calbevik.common.myinterface.PublicEditInterface;
import com.calbevik.common.util.DateUtil;
import com.calbevik.common.view.dialog.PublicEditDialog;

public class OutWordDialog extends BottomSheetDialog {

    /**
     * Folder the export goes to; the folder picker callback writes it and both format clicks read
     * it, so the last folder picked wins.
     */
    private String path;
    private FrameLayout flBanner;

    public OutWordDialog(Context context, OutListener listener) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_out_word_layout);
        path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
        flBanner = findViewById(R.id.fl_banner);
        TextView tvFolder = findViewById(R.id.tv_folder);
        TextView tvName = findViewById(R.id.tv_name);
        // The pattern uses dots between hour, minute and second, so the default name has no colons
        // in it.
        tvName.setText("茶克 "+ DateUtil.getCurrentDate("yyyy-MM-dd HH.mm.ss"));
        tvFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SelectFloderDialog(context, "文档保存至", new SelectFloderListener() {
                    @Override
                    public void sclectDir(DirData dirData) {
                        // Only path and the label change here; the chosen folder is not checked or
                        // created.
                        path = dirData.getPath();
                        tvFolder.setText(dirData.getName());
                    }
                }).show();
            }
        });

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PublicEditDialog(tvName.getContext(), "重命名", new PublicEditInterface() {
                    @Override
                    public void enter(String msg) {
                        tvName.setText(msg);
                    }

                    @Override
                    public void cancle() {

                    }
                }).show();
            }
        });

        // The sheet is dismissed before the listener runs, and the name is read from the label at
        // click time, so a rename done earlier is included.
        findViewById(R.id.ll_word).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.outType(1,tvName.getText().toString(),path);
            }
        });
        // Same as the Word row, but with format code 2.
        findViewById(R.id.ll_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.outType(2,tvName.getText().toString(),path);
            }
        });

    }

    /**
     * Only delegates to the superclass; nothing extra happens on close.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }


}
