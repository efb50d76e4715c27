package com.prilatia.mgchake.dialog

import android.net.Uri
import com.prilatia.mgchake.R
import com.prilatia.mgchake.databinding.DialogPlayBinding
import com.prilatia.mgchake.jy.base.BaseDialog

class PlayDialog(val path:String):BaseDialog<DialogPlayBinding>() {
    override fun initVB() {
        setConfig(true)
    }

    override fun initData() {
        // path must be a parseable URI string. Playback starts as soon as the dialog's data is set
        // up.
        val uri = Uri.parse(path)
        dialogBinding.videoView.setVideoURI(uri)
        dialogBinding.videoView.start()
    }

    override fun layoutResId(): Int= R.layout.dialog_play
}
