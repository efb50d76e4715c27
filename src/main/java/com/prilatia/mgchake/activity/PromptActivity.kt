/*
 * Shows an entry screen for the stored password and forwards each choice to PasswordInputActivity
 * with a TYPE extra naming the mode (FIRST_CHANGE, DELETE or FIRST_INPUT). Which image views are
 * visible depends on whether a password is saved. Each tap handler finishes this screen before
 * starting the next one, so the prompt is not left on the back stack.
 */
package com.prilatia.mgchake.activity

import android.content.Intent
import android.os.Bundle
import com.prilatia.mgchake.R
import com.prilatia.mgchake.databinding.ActivityPromptBinding
import com.prilatia.mgchake.jy.base.BaseActivity
import com.prilatia.mgchake.jy.base.BaseViewModel
import com.prilatia.mgchake.jy.ext.isShow
import com.prilatia.mgchake.jy.ext.onClick
import com.calbevik.common.util.SPUtils

class PromptActivity:BaseActivity<ActivityPromptBinding,BaseViewModel>() {
    private lateinit var mViewModel:BaseViewModel
    override fun getLayoutIds(): Int =R.layout.activity_prompt

    override fun getMViewModel(): BaseViewModel =mViewModel


    override fun initEvent() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // The cast assumes the stored value is a String. When nothing is saved, the default makes
        // isEmpty() true.
        val password=SPUtils.getParam("password","") as String
        mBinding.iv0.isShow(password.isNotEmpty())
        mBinding.iv3.isShow(password.isEmpty())
        mBinding.iv1.onClick {
            val intent = Intent(this, PasswordInputActivity::class.java)
            intent.putExtra("TYPE","FIRST_CHANGE")
            finish()
            startActivity(intent)
        }
        mBinding.iv2.onClick {
            val intent = Intent(this, PasswordInputActivity::class.java)
            intent.putExtra("TYPE","DELETE")
            finish()
            startActivity(intent)
        }
        // iv3 is visible only when no password is saved, so FIRST_INPUT can only be reached in
        // that state.
        mBinding.iv3.onClick {
            val intent = Intent(this, PasswordInputActivity::class.java)
            intent.putExtra("TYPE","FIRST_INPUT")
            finish()
            startActivity(intent)
        }
    }

    override fun stateBarIsLight(): Boolean = true

    override fun initVB() {
        mBinding.page=this
    }

}
