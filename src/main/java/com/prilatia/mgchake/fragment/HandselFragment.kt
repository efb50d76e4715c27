/*
 * A bottom-anchored dialog takes the user through a five-step free-membership giveaway. Each
 * debounced tap on the main button moves the shared step counter num forward. initUi redraws the
 * labels for that step, launches a splash ad on steps 2 to 4, and on step 5 requires login,
 * refreshes VIP status and requests the grant. getInfo fills freeTime from the server, and the
 * step texts read it. After a successful grant, sendVip refreshes the stored VIP flag through
 * getVipInfo before closing.
 */
package com.prilatia.mgchake.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.prilatia.mgchake.R
import com.prilatia.mgchake.databinding.FragmentHandselBinding
import com.prilatia.mgchake.jy.base.BaseDialog
import com.prilatia.mgchake.jy.ext.isShow
import com.prilatia.mgchake.jy.ext.onClick
import com.prilatia.mgchake.model.HandselData
import com.prilatia.mgchake.model.HandselModel
import com.prilatia.mgchake.util.NewAdJyUtils
import com.google.gson.Gson
import com.calbevik.common.CApplication
import com.calbevik.common.activity.VipActivity
import com.calbevik.common.ad.activity.SplashAdShowActivity
import com.calbevik.common.ad.myinterface.IntersititialAdListener
import com.calbevik.common.ad.util.InterstitialAdUtil
import com.calbevik.common.base.BaseActivity
import com.calbevik.common.dialog.LoginDialog
import com.calbevik.common.dialog.PublicProgressDialog
import com.calbevik.common.model.PublicData
import com.calbevik.common.model.vip.UserVipData
import com.calbevik.common.model.vip.UserVipModel
import com.calbevik.common.myinterface.LoginListener
import com.calbevik.common.net.ConvertUtil
import com.calbevik.common.net.GenericsCallback
import com.calbevik.common.net.HttpBuiler
import com.calbevik.common.net.JsonGenericsSerializator
import com.calbevik.common.util.PackageUtils
import com.calbevik.common.util.SPUtils
import com.calbevik.common.util.ToastUtil
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

class HandselFragment : BaseDialog<FragmentHandselBinding>() {
    /**
     * Built lazily on first access, because requireContext only works once the fragment is
     * attached.
     */
    val showDialog: PublicProgressDialog by lazy {
        PublicProgressDialog(requireContext(), "", "资源加载中...")
    }
    /**
     * Step counter in the range 1 to 5, starting at 1. The click handler moves it forward and
     * initUi reads it.
     */
    var num = MutableLiveData<Int>(1)
    /**
     * Stays empty until getInfo answers, so any text built before that answer leaves out the
     * duration.
     */
    var freeTime = ""
    override fun layoutResId(): Int {
        return R.layout.fragment_handsel
    }

    override fun initVB() {
        // Anchors the dialog at the bottom of the screen at half the screen height (heightScale
        // 0.5).
        setConfig(
            gravity = Gravity.BOTTOM,
            heightScale = 0.5F
        )

    }

    override fun initData() {

        NewAdJyUtils.showInsert(requireActivity())

        // getInfo is asynchronous, so initUi below first draws step 1 with an empty freeTime. The
        // response handler redraws step 1 once the text arrives.
        getInfo()


        initUi()

        // The 3000 ms debounce stops rapid taps from skipping steps. A user who is already VIP
        // gets a toast and the counter does not move.
        ClickUtils.applySingleDebouncing(dialogBinding.btn, 3000) {
            if (CApplication.getInstance().getIsVip()) {
                ToastUtil.showShortToast("您已是尊贵的VIP")
                return@applySingleDebouncing
            }
            // The counter is capped at 5. For example, a tap at step 4 gives 5 and starts the
            // grant flow, and a tap at step 5 gives minOf(6, 5) = 5, so every later tap runs the
            // step-5 flow again.
            num.value = minOf(num.value!! + 1, 5)
            initUi()


        }
        dialogBinding.ivClose.onClick {
            dismissAllowingStateLoss()
        }
        dialogBinding.tvVip.onClick {
            requireActivity().startActivity(Intent(requireActivity(), VipActivity::class.java))
        }
    }


    /**
     * Posts the package name as JSON to fetch the giveaway description. A network error shows a
     * toast and closes the dialog.
     */
    private fun getInfo() {
        val params = HashMap<String, String>()
        val packageName = PackageUtils.getPackageName(requireContext())
        params["packageName"] = packageName
        val call = HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/getSendVipInfoByPackageName")
            .content(
                Gson().toJson(params)
            ).build()

        call.execute(object : GenericsCallback<HandselModel>(JsonGenericsSerializator()) {
            override fun onError(call: Call, e: Exception, id: Int) {
                ToastUtil.showShortToast("网络波动,请重试~")
                dismissAllowingStateLoss()
            }

            override fun onResponse(response: HandselModel?, id: Int) {
                // Returns without changing anything if the fragment has lost its context or the
                // response converts to null.
                val data = ConvertUtil<HandselData>(context ?: return).convert(response) ?: return
                freeTime = data.description
                dialogBinding.tvTitle.text = freeTime
                dialogBinding.tvZzfl.text = "${freeTime}会员"
                dialogBinding.tvQy.text = "${freeTime}会员权益"
                // The redraw happens only at step 1, because calling initUi at steps 2 to 4 would
                // launch the ad a second time.
                if (num.value == 1) initUi()

            }
        })
    }

    /**
     * Every call redraws the current step. Steps 2 to 4 also call showAd each time, so a redraw at
     * those steps opens another ad.
     */
    private fun initUi() {
        when (num.value) {
            1 -> {
                dialogBinding.tvStep.text = "第一步"
                dialogBinding.btn.text = "${freeTime}会员秒激活!"
            }

            2 -> {
                showAd()
                dialogBinding.tvStep.text = "第二步"
                dialogBinding.btn.text = "手慢无!点此解锁"
            }

            3 -> {
                showAd()
                dialogBinding.tvStep.text = "第三步"
                dialogBinding.btn.text = "戳这里,抢免费会员"
            }

            4 -> {
                showAd()
                dialogBinding.tvStep.text = "第四步"
                dialogBinding.btn.text = "点击即可领取会员!${freeTime}可用"
                // At step 4 the extra image is shown and the first content block is swapped for
                // the second.
                dialogBinding.ivGz.isShow(true)
                dialogBinding.ll1.isShow(false)
                dialogBinding.ll2.isShow(true)
            }

            5 -> {
                // The order is login check, then a fresh VIP status fetch, then the grant. The
                // fetch lets a user who just became VIP skip sendVip.
                isLogin {
                    getVipInfo {
                        if (CApplication.getInstance().getIsVip()) {
                            ToastUtil.showShortToast("您已是尊贵的VIP")
                            return@getVipInfo
                        }
                        sendVip()
                    }
                }
            }
        }
    }

    /**
     * Runs the action at once only when both a token and a non-zero userId are stored. Otherwise
     * it opens the login dialog, and the action runs only on LoginSuccess. A failed login does
     * nothing and the counter stays at 5.
     */
    private fun isLogin(action: () -> Unit) {
        var token = SPUtils.getParam("token", "") as String
        if (token.isEmpty()) {
            ToastUtil.showShortToast("请先登录")
            LoginDialog(requireContext(), 0, object : LoginListener {
                override fun LoginSuccess() {
                    action()
                }

                override fun LoginFail() {
                }
            }).show()
            return
        }
        var userId = SPUtils.getParam("userId", 0L) as Long
        if (userId == 0L) {
            ToastUtil.showShortToast("请先登录")
            LoginDialog(requireContext(), 0, object : LoginListener {
                override fun LoginSuccess() {
                    action()
                }

                override fun LoginFail() {
                }
            }).show()
            return
        }
        action()
    }

    //发放 会员
    fun sendVip() {
        // The wait dialog is dismissed in both the error and the response callback, so it never
        // stays on screen after the request ends.
        WaitDialog.show("会员领取中...");
        val params = HashMap<String, String>()
        // Read again from storage because a login during isLogin may have just stored it. The
        // value is 0 if nothing is stored.
        val userId = SPUtils.getParam("userId", 0L) as Long
        params["userId"] = userId.toString()
        val packageName = PackageUtils.getPackageName(requireContext())
        params["packageName"] = packageName
        val call = HttpBuiler.postStringBuilder("https://api.example/yg-api/common/adShow/sendVipByPackageName")
            .content(Gson().toJson(params)).build()
        call.execute(object : GenericsCallback<PublicData>(JsonGenericsSerializator()) {
            override fun onError(call: Call, e: Exception, id: Int) {
                WaitDialog.dismiss()
                ToastUtil.showShortToast("获取失败")

            }

            override fun onResponse(response: PublicData?, id: Int) {
                WaitDialog.dismiss()
                if (response != null) {
                    // Only a non-null response with code 200 counts as success. Anything else
                    // falls through to the failure toast below.
                    if (response.code == 200) {
                        ToastUtil.showShortToast("领取成功")
                        // Refreshes the stored isVip flag from the server before closing, so later
                        // VIP checks see the new membership.
                        getVipInfo {
                            dismissAllowingStateLoss()
                        }
                        return
                    }
                }
                ToastUtil.showShortToast("获取失败")
            }
        })
    }

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is started. When the splash ad activity returns RESULT_OK, an interstitial is
     * loaded and shown as soon as it has loaded.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                InterstitialAdUtil.getInstance()
                    .loadAd(requireActivity(), "纯净插屏2", object : IntersititialAdListener {
                        override fun adLoaded() {
                            InterstitialAdUtil.getInstance().showInterstitialFullAd()

                        }

                        override fun adClose() {

                        }

                        override fun adLoadFail() {

                        }
                    })
            }
        }

    //开屏广告
    private fun showAd() {
        // No ad is launched for VIP users, when the SDK is switched off, or when this placement is
        // not enabled.
        if (CApplication.getInstance().getIsVip()) {
            return
        }
        if (CApplication.getInstance().isSDKOpen()) {
            if (CApplication.getInstance().isShowAd("纯净开屏1")) {
                val intent = Intent()
                val bundle = Bundle()
                bundle.putString("placementId", CApplication.getInstance().getPlacementId("纯净开屏1"))
                // 放置 ID 的场景名称
                bundle.putString("scenarioId", "")
                bundle.putString("path", "")
                bundle.putInt("type", 3)
                bundle.putBoolean("isBack", true)
                intent.putExtras(bundle)
                intent.setClass(requireActivity(), SplashAdShowActivity::class.java)
                launcher.launch(intent)
            }
        }
    }

    //检查 用户VIP 更新最新 VIP 状态
    fun getVipInfo(
       action  :  () ->Unit = {}
    ) {
        // Posts an empty body and stores the result under isVip: status 1 stores true, any other
        // status or a null conversion stores false. On error the action runs only if the fragment
        // is still added. On response the action is skipped if the context is already gone.
        val call = HttpBuiler.postStringBuilder("https://api.example/yg-api/pay/getUserVipStatus")
            .content("").build()
        call.execute(object : GenericsCallback<UserVipModel>(JsonGenericsSerializator()) {
            override fun onError(call: Call, e: Exception, id: Int) {
                if (isAdded) action()
            }

            override fun onResponse(response: UserVipModel?, id: Int) {
                val data = ConvertUtil<UserVipData>(context ?: return).convert(response) as UserVipData?
                if (data != null) {
                    LogUtils.json(data)
                    // With VIP status confirmed, the host activity's floating view is also
                    // detached.
                    if (data.status == 1) {
                        SPUtils.setParam("isVip", true)
                        (activity as BaseActivity?)?.detachFloat()
                    } else {
                        SPUtils.setParam("isVip", false)
                    }
                } else {
                    SPUtils.setParam("isVip", false)
                }
                action()
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
    }

}
