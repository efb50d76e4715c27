/*
 * Collects a 4-character code from an on-screen keypad and, depending on TYPE, stores, checks or
 * clears the saved password. Each key goes through onKey, which edits input, redraws the dots via
 * showDots and calls check once four characters are in. check clears input first. It then either
 * runs the two-entry setting flow using firstInput or compares the code against the stored value.
 * For FIRST_CHANGE, a correct code sets verified, which turns isSetting true, so the following
 * entries run the setting flow.
 */
package com.prilatia.mgchake.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbevik.common.util.SPUtils
import com.calbevik.common.util.ToastUtil
import com.prilatia.mgchake.R
import com.prilatia.mgchake.adapter.KeyboardAdapter
import com.prilatia.mgchake.adapter.KeyboardImgAdapter
import com.prilatia.mgchake.databinding.ActivityPasswardInputBinding
import com.prilatia.mgchake.jy.base.BaseActivity
import com.prilatia.mgchake.jy.base.BaseViewModel
import com.prilatia.mgchake.jy.ext.onClick
import com.prilatia.mgchake.model.KeyBoardData

/**
 * Keypad for the "password" preference. TYPE: FIRST_INPUT (enter twice, then store), FIRST_CHANGE (verify,
 * then as FIRST_INPUT), DELETE (verify, then clear), VERIFY (verify, then open PrivacyActivity with TYPE = VI_TYPE).
 */
class PasswordInputActivity : BaseActivity<ActivityPasswardInputBinding, BaseViewModel>() {
    private val mViewModel = BaseViewModel()
    /**
     * One slot per character; each slot holds "*" or an empty string.
     */
    private val imgAdapter = KeyboardImgAdapter(MutableList(LENGTH) { "" })
    private var type = ""
    private var input = ""
    /**
     * Holds the first of the two matching entries during setting; empty means the next full entry
     * is the first one.
     */
    private var firstInput = ""
    /**
     * Set only after a correct code in FIRST_CHANGE and never reset, so a mismatched second entry
     * restarts setting without asking for the old password again.
     */
    private var verified = false

    override fun getLayoutIds(): Int = R.layout.activity_passward_input

    override fun getMViewModel(): BaseViewModel = mViewModel

    override fun stateBarIsLight(): Boolean = true

    override fun initVB() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing TYPE behaves as VERIFY, and any value that check does not match by name also
        // ends in the branch that opens PrivacyActivity.
        type = intent.getStringExtra("TYPE") ?: "VERIFY"
        mBinding.tv.text = if (isSetting()) "请设置密码" else "请输入密码"
        mBinding.rvImg.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvImg.adapter = imgAdapter
        val keys = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "0", DELETE).map { KeyBoardData(it) }.toMutableList()
        val keyboardAdapter = KeyboardAdapter(keys)
        keyboardAdapter.clickKey = { onKey(it.num) }
        mBinding.rv.layoutManager = GridLayoutManager(this, 3)
        mBinding.rv.adapter = keyboardAdapter
    }

    override fun initEvent() {
        mBinding.ivBack.onClick { finish() }
    }

    /**
     * Decides the prompt in initData and the branch in check, so its answer changes once verified
     * flips.
     */
    private fun isSetting(): Boolean = type == "FIRST_INPUT" || (type == "FIRST_CHANGE" && verified)

    private fun onKey(num: String) {
        if (num == DELETE) {
            // dropLast on an empty string returns it unchanged, so delete with nothing typed only
            // redraws the dots.
            input = input.dropLast(1)
        } else if (input.length < LENGTH) {
            input += num
        }
        showDots()
        // Checking runs as soon as the fourth character lands, with no confirm key.
        if (input.length == LENGTH) {
            check()
        }
    }

    private fun showDots() {
        for (i in 0 until LENGTH) {
            imgAdapter.data[i] = if (i < input.length) "*" else ""
        }
        // The adapter keeps its own list of LENGTH slots, and only their contents change, so the
        // row never grows or shrinks.
        imgAdapter.notifyDataSetChanged()
    }

    private fun check() {
        val code = input
        // Input is cleared and the dots emptied before branching, so every outcome starts the next
        // entry from blank.
        input = ""
        showDots()
        if (isSetting()) {
            // Example: entering 1234 asks for it again. A second 1234 stores it and finishes,
            // while 5678 instead clears firstInput and asks to set anew.
            if (firstInput.isEmpty()) {
                firstInput = code
                mBinding.tv.text = "请再次输入密码"
            } else if (firstInput != code) {
                firstInput = ""
                mBinding.tv.text = "请设置密码"
                ToastUtil.showShortToast("两次输入的密码不一致")
            } else {
                SPUtils.setParam("password", code)
                ToastUtil.showShortToast("密码设置成功")
                finish()
            }
            return
        }
        // code always has four characters here, so an empty stored value never matches.
        if (code != SPUtils.getParam("password", "") as String) {
            ToastUtil.showShortToast("密码错误")
            return
        }
        if (type == "FIRST_CHANGE") {
            verified = true
            mBinding.tv.text = "请设置密码"
            return
        }
        if (type == "DELETE") {
            SPUtils.setParam("password", "")
            ToastUtil.showShortToast("密码已删除")
        } else {
            val bundle = Bundle()
            // Passes VI_TYPE through unchanged as PrivacyActivity's TYPE.
            bundle.putString("TYPE", intent.getStringExtra("VI_TYPE"))
            toClass(PrivacyActivity::class.java, bundle)
        }
        finish()
    }

    companion object {
        private const val LENGTH = 4
        private const val DELETE = "删除"
    }
}
