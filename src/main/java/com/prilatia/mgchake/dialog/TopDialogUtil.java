/*
 * Lazily created shared helper that shows a title-less dialog with a message, placed at the top of
 * the window and sized to its content, and can later dismiss it. Only the most recently shown
 * dialog is remembered, so dimissTopDialog closes that one alone.
 */
package com.prilatia.mgchake.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilatia.mgchake.R;

public class TopDialogUtil {

    public static TopDialogUtil instance;
    public static TopDialogUtil getInstance(){
        if(instance==null){
            instance = new TopDialogUtil();
        }
        return instance;
    }
    /**
     * Holds the last dialog shown. Each call to showTopDialog replaces it with a new Dialog.
     */
    Dialog dialog;
    public void showTopDialog(String content, Context context){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.top_notice_layout);

        //设置提示内容
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText(content);
        //设置对话框显示在顶部
        Window window = dialog.getWindow();
        // getWindow can be null, in which case the dialog is shown with default placement.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // TOP gravity together with WRAP_CONTENT sizing places a content-sized box at the top
            // edge.
            layoutParams.gravity = Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        //显示对话框
        dialog.show();
    }

    public void dimissTopDialog(){
        // Null before the first show, so calling this first does nothing.
        if(dialog!=null){
            dialog.dismiss();
        }
    }

}
