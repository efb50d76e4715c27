/*
 * Checks and requests storage and camera permissions. request first shows an explanatory alert,
 * and only after the user confirms does it show a top banner and ask XXPermissions for both
 * permissions. The BlockListener runs from the grant callback, so the caller's work is deferred
 * until the system replies.
 */
package com.prilatia.mgchake.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.prilatia.mgchake.R;
import com.prilatia.mgchake.dialog.TopDialogUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionHighUtil {

    public static boolean checkPermission(Context context) {
        // True only when both WRITE_EXTERNAL_STORAGE and CAMERA are granted; one granted alone
        // gives false.
        return XXPermissions.isGranted(context, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA);
    }

    public static void request(Context context, BlockListener blockListener) {
        new AlertDialog.Builder(context)
                .setIcon(R.mipmap.app_logo)
                .setTitle("提示")
                .setMessage("获取存储权限用于选择本地相册图片进行扫一扫")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The banner is shown just before the system permission prompt.
                        TopDialogUtil.getInstance().showTopDialog("相机权限说明\n获取存储权限用于选择本地相册图片进行扫一扫",context);
                        XXPermissions.with(context)
                                // 申请多个权限
                                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                .permission(Permission.CAMERA)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // onGranted runs whatever its all flag says, so block can
                                        // run when only one of the two permissions was granted; a
                                        // denial defines no callback here, so block does not run.
                                        blockListener.block();
                                    }

                                });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancelling only closes the alert; no permission is requested and block
                        // never runs.
                        dialogInterface.dismiss();
                    }
                })
                .create().show();
    }
}
