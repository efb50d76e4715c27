/*
 * Bottom-anchored dialog that offers to import either videos or pictures; isVideo picks both the
 * label text and its top icon. A tap on the label or on dir closes the dialog and then runs
 * clickTv or clickDir, which callers replace and which do nothing by default.
 */
package com.prilatia.mgchake.dialog

import android.view.Gravity
import androidx.core.content.ContextCompat
import com.prilatia.mgchake.R
import com.prilatia.mgchake.databinding.DialogAddBinding
import com.prilatia.mgchake.jy.base.BaseDialog
import com.prilatia.mgchake.jy.ext.onClick

class AddDialog(val isVideo:Boolean):BaseDialog<DialogAddBinding>() {
    override fun initVB() {
        setConfig(true, gravi = Gravity.BOTTOM)
    }

    var clickTv:()->Unit={}
    var clickDir:()->Unit={}

    override fun initData() {
        val res=if (isVideo) R.mipmap.icon_dialog_video else R.mipmap.icon_dialog_pic
        dialogBinding.tv.text=if (isVideo) "导入视频" else "导入图片"
        val drawalbe=ContextCompat.getDrawable(requireContext(), res)

        drawalbe?.let {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is
            // first sized to its intrinsic dimensions.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight);
            dialogBinding.tv.setCompoundDrawables(null, drawalbe, null, null)
        }
        dialogBinding.tv.onClick {
            dismissAllowingStateLoss()
            clickTv?.invoke()
        }
        dialogBinding.dir.onClick {
            dismissAllowingStateLoss()
            clickDir?.invoke()
        }

    }

    override fun layoutResId(): Int =R.layout.dialog_add
}
