/*
 * Shows a notice with a close icon and a confirm button. Each button closes the dialog first and
 * then reports the choice to the PublicTextDialogInterface callback: cancleClick for the close
 * icon, enterClick for the confirm button.
 */
package com.prilatia.mgchake.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.prilatia.mgchake.R;
import com.calbevik.common.myinterface.PublicTextDialogInterface;

public class BindNoticeDialog extends Dialog {
    public BindNoticeDialog(@NonNull Context context, PublicTextDialogInterface publicTextDialogInterface) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_bing_notice_layout);

        findViewById(R.id.img_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                publicTextDialogInterface.cancleClick();
            }
        });
        findViewById(R.id.tv_dialog_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                publicTextDialogInterface.enterClick();
            }
        });
        // Back press and outside touches are both turned off, so the user has to leave through one
        // of the two buttons and the callback learns which one was used.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
