/*
 * Adapts the common BaseActivity's setLayout, setView, setData and setClick hooks to data binding.
 * setView binds getLayoutIds() into mBinding and calls initVB. setData passes the Bundle kept from
 * onCreate to initData, and setClick calls initEvent.
 */
package com.prilatia.mgchake.jy.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Data-binding screen on the common BaseActivity: the layout is bound here, then initVB, initData and initEvent run.
 */
abstract class BaseActivity<VB : ViewDataBinding, VM : BaseViewModel> : com.calbevik.common.base.BaseActivity() {
    lateinit var mBinding: VB
    private var savedState: Bundle? = null

    /**
     * Switched on at construction, before any lifecycle hook of the base class can run.
     */
    init {
        isUseMvvm = true
    }

    abstract fun getLayoutIds(): Int

    abstract fun getMViewModel(): VM

    abstract fun initVB()

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun initEvent()

    open fun stateBarIsLight(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Kept before super.onCreate, so setData can pass it to initData even if the base class
        // runs its hooks inside onCreate.
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    override fun setLayout(): Int = getLayoutIds()

    override fun setView() {
        mBinding = DataBindingUtil.setContentView(this, getLayoutIds())
        initVB()
    }

    override fun setData() {
        initData(savedState)
    }

    override fun setClick() {
        initEvent()
    }

    override fun getPlacementName(): String = "热启动开屏1"

    /**
     * The status-bar dark-font choice follows stateBarIsLight, which is true unless a subclass
     * overrides it.
     */
    override fun isUseBlackFontWithStatusBar(): Boolean = stateBarIsLight()
}
