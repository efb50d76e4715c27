/*
 * Dialog with two choices and a close icon. The reward button calls IConfirm.confirm and the VIP
 * button calls IConfirm.cancel. The close icon only dismisses, so the caller hears nothing in that
 * case.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.calbevik.common.R;

/**
 * 看激励视频或开通会员
 */
public class RewardAdDialog extends Dialog {

    public RewardAdDialog(Context context, final IConfirm iConfirm) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_reward_ad_layout);
        findViewById(R.id.btn_open_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                iConfirm.confirm();
            }
        });
        findViewById(R.id.btn_open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                iConfirm.cancel();
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Caller's hooks for the two buttons; each runs after the dialog has been dismissed.
     */
    public interface IConfirm {
        void confirm();

        void cancel();
    }
}
