/*
 * DialogFragment base that inflates layoutResId() with data binding into dialogBinding, then runs
 * initVB and initData once the view exists. setConfig only stores the width, gravity and
 * height-share choices. onStart applies them to the dialog window, so setConfig must be called
 * before the dialog starts for that showing to use them.
 */
package com.prilatia.mgchake.jy.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

abstract class BaseDialog<VB : ViewDataBinding> : DialogFragment() {
    lateinit var dialogBinding: VB
    private var matchWidth = false
    private var dialogGravity = Gravity.CENTER
    /**
     * Share of the screen height; 0 or below keeps the window at wrap-content height.
     */
    private var dialogHeightScale = 0F

    abstract fun layoutResId(): Int

    abstract fun initVB()

    abstract fun initData()

    /** matchWidth: full screen width; gravi/gravity: where the window sits; heightScale: share of the screen height (0 = wrap). */
    fun setConfig(matchWidth: Boolean = false, gravi: Int = Gravity.CENTER, gravity: Int = gravi, heightScale: Float = 0F) {
        this.matchWidth = matchWidth
        dialogGravity = gravity
        dialogHeightScale = heightScale
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialogBinding = DataBindingUtil.inflate(inflater, layoutResId(), container, false)
        return dialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initVB()
        initData()
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog window there is nothing to size, so the sizing is skipped.
        val window = dialog?.window ?: return
        // A transparent window background lets the bound layout's own background show instead of
        // the default dialog frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Example: heightScale 0.5 on a 2000-pixel-tall display gives a 1000-pixel window; toInt
        // drops any fraction.
        val height = if (dialogHeightScale > 0) (resources.displayMetrics.heightPixels * dialogHeightScale).toInt() else WindowManager.LayoutParams.WRAP_CONTENT
        window.setLayout(if (matchWidth) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT, height)
        window.setGravity(dialogGravity)
    }
}
