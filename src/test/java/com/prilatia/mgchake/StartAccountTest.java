/*
 * Robolectric tests that drive the app's launch, account, VIP, free-VIP, feedback, about, ad and
 * floating-button flows end to end, with TestSupport starting a backend before each test and
 * exposing what it stored through TestSupport.kept. Every screen is opened through start(), which
 * records its ActivityController in started so a later step can pause, stop and restart screens.
 * next() waits for and then consumes the next intent that the Robolectric application shadow
 * recorded as started, so each call moves one screen forward. Tests share state through SPUtils
 * preferences and the CApplication singleton, which they read to check results and set to force
 * branches.
 */
package com.prilatia.mgchake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.ad.activity.SplashAdShowActivity;
import com.calbevik.common.ad.model.AdData;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.dialog.LoginDialog;
import com.calbevik.common.dialog.RewardAdDialog;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.ResultBase;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.view.FloatingWindow.CFloatingView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.prilatia.mgchake.activity.AboutActivity;
import com.prilatia.mgchake.activity.BookmarkDirActivity;
import com.prilatia.mgchake.activity.DownloadActivity;
import com.prilatia.mgchake.activity.FeedbackActivity;
import com.prilatia.mgchake.activity.FreeVipActivity;
import com.prilatia.mgchake.activity.MainActivity;
import com.prilatia.mgchake.activity.WebHistroyActivity;
import com.prilatia.mgchake.adapter.FeedbackAdapter;
import com.prilatia.mgchake.adapter.FreeVipAdater;
import com.prilatia.mgchake.dialog.AddHomeBookmarkDialog;
import com.prilatia.mgchake.dialog.ClearDialog;
import com.prilatia.mgchake.util.NewAdJyUtils;
import com.prilatia.mgchake.wxapi.WXEntryActivity;
import com.prilatia.mgchake.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs 1-6, 27 and 28 (start, account, VIP, free VIP, feedback, about, ads, floating VIP button). */
@RunWith(RobolectricTestRunner.class)
public class StartAccountTest {
    /**
     * Text that tv_vip_time on the Mine screen shows for a non-VIP user; the Mine test waits for
     * it before checking the grids.
     */
    private static final String VIP_HINT = "点击解锁超级终身VIP，享受10+特权";
    private Application app;
    /**
     * Controllers from start(), in the order they were started; the hot-start step walks this list
     * backwards and restarts its last entry.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Started before the application is fetched, so every flow below works against a fresh
        // backend.
        TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
    }

    // ---- job 1: launch ----

    @Test
    public void launchAsksConsentLogsInLoadsConfigAndShowsSplashThenMain() throws Exception {
        // A first launch shows the privacy dialog instead of moving on.
        Activity welcome = start(launcher());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.onBackPressed(); // the back key makes no choice
        assertTrue(privacy.isShowing());
        TextView message = privacy.findViewById(R.id.tv_message);
        // The spans are used by index: the first opens the user agreement and the second the
        // privacy policy, each in WebActivity with its own title and url extras.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        // getNextStartedActivity removes the intent it returns, so the second link's intent is the
        // next one read.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("《用户协议》", web.getStringExtra("title"));
        assertEquals("http://docs-02.example/prod-api/privacy/index/0521", web.getStringExtra("url"));
        links[1].onClick(message);
        web = shadowOf(app).getNextStartedActivity();
        assertEquals("《隐私政策》", web.getStringExtra("title"));
        assertEquals("http://docs-01.example/prod-api/privacy/index/0520", web.getStringExtra("url"));

        // Accepting starts the rest of the launch flow; the splash intent may only be started
        // after network replies, hence next() rather than a direct read.
        privacy.findViewById(R.id.btn_submit).performClick();
        Intent splash = next();
        assertEquals(SplashAdShowActivity.class.getName(), splash.getComponent().getClassName());
        // The launch splash carries placement 900000001 and type 1; the free-VIP steps use type 3
        // and a hot start uses another placement.
        assertEquals("900000001", splash.getStringExtra("placementId"));
        assertEquals(1, splash.getIntExtra("type", 0));
        assertTrue(welcome.isFinishing());
        // Accepting also logs in a tourist: channel YK, a nickname starting with 游客 and a positive
        // userId.
        String token = sp("token");
        assertFalse(token.isEmpty());
        assertEquals("YK", sp("loginChannel"));
        assertTrue(sp("nickname").startsWith("游客"));
        assertTrue((Long) SPUtils.getParam("userId", 0L) > 0);
        // Config from the backend is now loaded: two website entries, promote action "1" and the
        // SDK switched on, the risk check enabled with a false verdict and a stored check time.
        CApplication c = CApplication.getInstance();
        assertEquals(2, c.webSiteDataList.size());
        assertTrue(c.isOpenPromoteAction("1"));
        assertTrue(c.isSDKOpen());
        assertTrue(c.isAliyunDeviceOpen);
        assertFalse(c.getAliyunDeviceStatus());
        assertTrue((Long) SPUtils.getParam("aliyunTime", 0L) > 0);
        assertTrue((Boolean) SPUtils.getParam("uploadPriceFirst", false));
        assertEquals(0, TestSupport.kept("plain").size()); // the token and device ids go over TLS only

        start(splash);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        // A second launch must neither show a dialog nor log in again: the count of shown dialogs
        // stays the same and the token is unchanged.
        int dialogs = ShadowDialog.getShownDialogs().size();
        start(launcher());
        assertEquals(SplashAdShowActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(token, sp("token"));
    }

    @Test
    public void declinedPrivacyClosesTheApp() throws Exception {
        Activity welcome = start(launcher());
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tv_disagree).performClick();
        // Five seconds of main-looper time let any delayed work run before the checks.
        idle(Duration.ofSeconds(5));
        assertFalse(privacy.isShowing());
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Declining stores no token and leaves isFirst false, so the next launch asks again.
        assertEquals("", sp("token"));
        assertFalse((Boolean) SPUtils.getParam("isFirst", false));
    }

    // ---- job 2: Mine ----

    @Test
    public void mineShowsTheUserAndItsGridsOpenTheirScreens() throws Exception {
        MainActivity main = launch();
        View mine = showMine(main);
        assertEquals(sp("nickname"), ((TextView) mine.findViewById(R.id.tv_user_nickname)).getText().toString());
        TextView vip = mine.findViewById(R.id.tv_vip_time);
        // The VIP line is filled in after a backend reply, so the test waits for the hint text.
        TestSupport.waitFor(() -> VIP_HINT.equals(vip.getText().toString()));
        assertFalse((Boolean) SPUtils.getParam("isVip", false));
        RecyclerView grid = mine.findViewById(R.id.rv_list);
        RecyclerView grid2 = mine.findViewById(R.id.rv_list_1);
        // These orders fix the positions clicked below, e.g. position 3 of grid is 无痕模式 and
        // position 5 of grid2 is 退出登录.
        assertEquals(Arrays.asList("书签", "历史", "添加书签", "无痕模式", "下载", "清理"), TestSupport.texts(grid));
        assertEquals(Arrays.asList("免费领会员", "用户协议", "隐私政策", "意见反馈", "关于我们", "退出登录", "注销用户"), TestSupport.texts(grid2));

        assertEquals(BookmarkDirActivity.class.getName(), clickOpens(grid, 0));
        assertEquals(WebHistroyActivity.class.getName(), clickOpens(grid, 1));
        click(grid, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddHomeBookmarkDialog);
        // 无痕模式 opens no screen; it only switches incognito mode on in TKLApplication.
        click(grid, 3);
        assertTrue(TKLApplication.getInstance().isIncognitoMode());
        assertEquals(DownloadActivity.class.getName(), clickOpens(grid, 4));
        click(grid, 5);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClearDialog);

        assertEquals(FreeVipActivity.class.getName(), clickOpens(grid2, 0));
        // The grid's 用户协议 opens WebActivity with a title without the brackets the launch dialog's
        // link uses.
        click(grid2, 1);
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("title"));
        click(grid2, 2);
        assertEquals("http://policy-one.example/prod-api/privacy/index/0520", next().getStringExtra("url"));
        assertEquals(FeedbackActivity.class.getName(), clickOpens(grid2, 3));
        assertEquals(AboutActivity.class.getName(), clickOpens(grid2, 4));
        // ll_to_vip on the Mine screen opens VipActivity.
        mine.findViewById(R.id.ll_to_vip).performClick();
        assertEquals(VipActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void mineLogsOutLogsInWithWeChatDeletesTheUserAndLogsInAsTourist() throws Exception {
        MainActivity main = launch();
        View mine = showMine(main);
        TextView nick = mine.findViewById(R.id.tv_user_nickname);
        RecyclerView grid2 = mine.findViewById(R.id.rv_list_1);

        // Position 5 is 退出登录; the confirm dialog's tv_dialog_enter performs the logout.
        click(grid2, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_enter).performClick();
        waitToast("退出成功");
        assertEquals("", sp("token"));
        assertEquals("", sp("loginChannel"));
        assertEquals("未登录", nick.getText().toString());
        // While logged out grid2 shows four items, and seven again after the WeChat login below.
        TestSupport.waitFor(() -> grid2.getChildCount() == 4);

        // Without an installed WeChat package the login dialog's ll_login would not hand off to
        // WeChat.
        installWeChat();
        mine.findViewById(R.id.ll_to_login).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog);
        login.findViewById(com.calbevik.common.R.id.ll_login).performClick();
        assertFalse(login.isShowing());
        // WXEntryActivity is built directly and handed a SendAuth.Resp with errCode 0 and a code,
        // as the WeChat app would send back.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = 0;
        answer.code = "wx-code-1";
        entry.onResp(answer);
        waitToast("登录成功");
        assertTrue(entry.isFinishing());
        assertEquals("WX", sp("loginChannel"));
        assertTrue(sp("nickname").startsWith("微信用户"));
        assertEquals(sp("nickname"), nick.getText().toString());
        TestSupport.waitFor(() -> grid2.getChildCount() == 7);

        // Position 6 is 注销用户, confirmed the same way as the logout.
        click(grid2, 6);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_enter).performClick();
        waitToast("注销成功");
        assertEquals("", sp("token"));
        assertEquals("未登录", nick.getText().toString());

        mine.findViewById(R.id.ll_to_login).performClick();
        // ll_login_test logs in as a tourist (channel YK) instead of through WeChat.
        ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.ll_login_test).performClick();
        TestSupport.waitFor(() -> !sp("token").isEmpty());
        waitToast("登录成功");
        assertEquals("YK", sp("loginChannel"));
        assertTrue(nick.getText().toString().startsWith("游客"));

        // The answer to 退出登录 arrives after the user has left 我的.
        click(grid2, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_enter).performClick();
        // Switching to fragment 0 and running pending transactions removes Mine before the logout
        // reply; the toast and the cleared token must still follow.
        main.setFragment(0);
        main.getSupportFragmentManager().executePendingTransactions();
        waitToast("退出成功");
        assertEquals("", sp("token"));
    }

    // ---- job 3: VIP ----

    @Test
    public void vipOfferIsOrderedThroughWeChatAndStaysUnpaid() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.ll_to_vip).performClick();
        Activity vip = start(next());
        assertTrue(vip instanceof VipActivity);
        assertEquals("未开通会员", ((TextView) vip.findViewById(R.id.tv_vip_time)).getText().toString());
        TextView price = vip.findViewById(com.calbevik.common.R.id.tv_price);
        // The price comes from the backend, so the test waits until it reads ¥68.0.
        TestSupport.waitFor(() -> "¥68.0".equals(price.getText().toString()));
        assertTrue(TestSupport.texts(vip.getWindow().getDecorView()).contains("超级终身VIP"));

        View buy = vip.findViewById(com.calbevik.common.R.id.btn_buy_vip);
        // Without WeChat the buy button only shows a toast; after one second of looper time the
        // backend holds no order for this user.
        buy.performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        idle(Duration.ofSeconds(1));
        assertTrue(ordersOfUser().isEmpty());

        installWeChat();
        buy.performClick();
        // With WeChat installed one order of 68.0 is created, and its prepayId travels to package
        // com.tencent.mm in the _wxapi_payreq_prepayid extra.
        TestSupport.waitFor(() -> ordersOfUser().size() == 1);
        JsonObject order = ordersOfUser().get(0);
        assertEquals(68.0, order.get("price").getAsDouble(), 0);
        Intent toWeChat = next();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(order.get("prepayId").getAsString(), toWeChat.getStringExtra("_wxapi_payreq_prepayid"));

        // A fresh WXPayEntryActivity handles each reply; errCode -2 gives 支付失败 and leaves
        // isWXPaySuccess false.
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp result = new PayResp();
        result.errCode = -2;
        pay.onResp(result);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(CApplication.getInstance().isWXPaySuccess);

        pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        result.errCode = 0;
        pay.onResp(result);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // On success a record with adType vip is sent for the current user; the condition checks
        // money on the first such record and keeps waiting while none exists.
        TestSupport.waitFor(() -> {
            for (JsonElement r : TestSupport.kept("records")) {
                JsonObject record = r.getAsJsonObject().getAsJsonObject("record");
                if (record.has("adType") && record.get("adType").getAsString().equals("vip") && record.get("userId").getAsLong() == (Long) SPUtils.getParam("userId", 0L)) {
                    return record.get("money").getAsDouble() == 68.0;
                }
            }
            return false;
        });
        // The server has no paid order, so the next screen finds the user non-VIP again.
        start(new Intent(app, VipActivity.class));
        TestSupport.waitFor(() -> !CApplication.getInstance().getIsVip());
    }

    // ---- job 4: free VIP ----

    @Test
    public void freeVipStepsThroughAdsAsksTheServerAndListsTheSubmission() throws Exception {
        launch();
        FragmentActivity about = (FragmentActivity) start(new Intent(app, AboutActivity.class));
        ViewGroup content = about.findViewById(android.R.id.content);
        View pure = null;
        // Index 0 and any CFloatingView are skipped, and the loop keeps overwriting pure, so the
        // last remaining child wins: with children 0, 1 (floating) and 2 it picks 2.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (!(content.getChildAt(i) instanceof CFloatingView) && i > 0) {
                pure = content.getChildAt(i);
            }
        }
        assertNotNull(pure);
        pure.performClick();
        // The free-VIP sheet is a DialogFragment added under the tag "tag".
        DialogFragment handsel = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("tag");
        View sheet = handsel.requireView();
        TextView step = sheet.findViewById(R.id.tv_step);
        // The 7天 title is loaded from the backend; the sheet starts at 第一步.
        TestSupport.waitFor(() -> "7天".equals(((TextView) sheet.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("第一步", step.getText().toString());
        // Each press, after 3.1 s of main-looper time, advances the step label and launches a
        // splash ad with type 3.
        for (String expected : new String[]{"第二步", "第三步", "第四步"}) {
            idle(Duration.ofMillis(3100));
            sheet.findViewById(R.id.btn).performClick();
            assertEquals(expected, step.getText().toString());
            Intent ad = next();
            assertEquals(SplashAdShowActivity.class.getName(), ad.getComponent().getClassName());
            assertEquals(3, ad.getIntExtra("type", 0));
        }
        idle(Duration.ofMillis(3100));
        SPUtils.setParam("token", "stale"); // the session ran out: step five fails
        sheet.findViewById(R.id.btn).performClick();
        waitToast("获取失败");
        idle(Duration.ofMillis(3100));
        sheet.findViewById(R.id.btn).performClick(); // and is tried again
        // The retry asks for a login first; logging in through ll_login_test lets the claim finish
        // with 领取成功.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.ll_login_test).performClick();
        waitToast("领取成功");
        // The sheet counts as gone when its dialog is null or no longer showing.
        TestSupport.waitFor(() -> handsel.getDialog() == null || !handsel.getDialog().isShowing());
        // A successful claim does not make the user VIP; it is only listed as a submission.
        assertFalse(CApplication.getInstance().getIsVip());

        // Closed while step five's VIP check is on its way: the answer finds no sheet and asks nothing more.
        pure.performClick();
        DialogFragment again = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("tag");
        // Four presses, each after 3.1 s, bring this second sheet to step five, whose check is
        // then in flight.
        for (int i = 0; i < 4; i++) {
            idle(Duration.ofMillis(3100));
            again.requireView().findViewById(R.id.btn).performClick();
        }
        // Dismissed right away, so the step-five reply arrives with no sheet to update.
        again.dismissAllowingStateLoss();
        about.getSupportFragmentManager().executePendingTransactions();
        // One second of wall-clock time is allowed for that reply, since the looper clock does not
        // govern the network answer.
        long answered = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > answered);

        Activity list = start(new Intent(app, FreeVipActivity.class));
        RecyclerView rv = list.findViewById(R.id.rv_list);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Only the first claim is listed, with status "1"; the closed second sheet added nothing.
        assertEquals("1", ((FreeVipAdater) rv.getAdapter()).getData().get(0).getStatus());
    }

    // ---- job 5: feedback ----

    @Test
    public void feedbackWithAnImageIsSubmitted() throws Exception {
        launch();
        FeedbackActivity feedback = (FeedbackActivity) start(new Intent(app, FeedbackActivity.class));
        ((TextView) feedback.findViewById(R.id.edt_feedback_title)).setText("闪退");
        // With only a title filled in, submitting shows 请填写标题和内容 and sends nothing.
        feedback.findViewById(R.id.tv_submit_feedback).performClick();
        assertEquals("请填写标题和内容", ShadowToast.getTextOfLatestToast());

        ((TextView) feedback.findViewById(R.id.edt_feedback_content)).setText("打开书签时闪退");
        ((TextView) feedback.findViewById(R.id.edt_feedback_constract)).setText("13800000000");
        RecyclerView rv = feedback.findViewById(R.id.rv);
        // Position 0 of the image list opens a picker started for a result.
        click(rv, 0);
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        File image = new File(app.getCacheDir(), "shot.png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        // The picked file is fed back as the picker's result through
        // PictureSelector.putIntentResult.
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The adapter holds the picked path followed by an empty entry.
        assertEquals(Arrays.asList(image.getPath(), ""), ((FeedbackAdapter) rv.getAdapter()).getData());
        feedback.findViewById(R.id.tv_submit_feedback).performClick();
        waitToast("提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());
        JsonArray kept = TestSupport.kept("feedbacks");
        // The last stored feedback is the one just sent; it carries the content and the current
        // userId.
        JsonObject sent = kept.get(kept.size() - 1).getAsJsonObject();
        assertEquals("打开书签时闪退", sent.get("content").getAsString());
        assertEquals((long) (Long) SPUtils.getParam("userId", 0L), sent.get("userId").getAsLong());
    }

    // ---- job 6: about ----

    @Test
    public void aboutShowsTheVersionName() throws Exception {
        Activity about = start(new Intent(app, AboutActivity.class));
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The label starts with the prefix, V, the package's versionName and a space, so anything
        // after the space is left unchecked.
        assertTrue(((TextView) about.findViewById(R.id.tv_app_viersion_name)).getText().toString()
                .startsWith("版本号：V" + version + " "));
    }

    // ---- job 27: ads ----

    @Test
    public void adsPlayWhenConfiguredAndStopForVip() throws Exception {
        MainActivity main = launch();
        // ad[0] is set when the interstitial loads (which also shows it) and ad[1] when it closes.
        boolean[] ad = new boolean[2];
        InterstitialAdUtil.getInstance().loadAd(main, "插屏", listener(ad));
        TestSupport.waitFor(() -> ad[1]);
        assertTrue(ad[0]);

        View mine = showMine(main);
        FrameLayout nativeSlot = mine.findViewById(R.id.native_ad_view);
        // The native ad slot on Mine receives exactly one child view once the ad arrives.
        TestSupport.waitFor(() -> nativeSlot.getChildCount() == 1);

        boolean[] watched = new boolean[1];
        // For a non-VIP user showReward first asks through RewardAdDialog; btn_open_reward plays
        // the ad and runs the callback afterwards.
        NewAdJyUtils.showReward(main, () -> watched[0] = true);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof RewardAdDialog);
        ask.findViewById(com.calbevik.common.R.id.btn_open_reward).performClick();
        TestSupport.waitFor(() -> watched[0]);
        watched[0] = false;
        RewardVideoAdUtil.getInstance().showAd(main); // the closed ad is not shown again
        idle(Duration.ofSeconds(1));
        assertFalse(watched[0]);
        // btn_open_vip opens VipActivity without running the callback, so watched[0] stays true.
        watched[0] = true;
        NewAdJyUtils.showReward(main, () -> watched[0] = false);
        ShadowDialog.getLatestDialog().findViewById(com.calbevik.common.R.id.btn_open_vip).performClick();
        assertTrue(watched[0]);
        assertEquals(VipActivity.class.getName(), next().getComponent().getClassName());

        // Hot start: every screen goes to the background, the main screen comes back.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop();
        }
        // The last entry is the MainActivity that launch() returned, since later steps started no
        // screens through start().
        ActivityController<? extends Activity> mainController = started.get(started.size() - 1);
        mainController.restart().resume();
        Intent hot = next();
        assertEquals(SplashAdShowActivity.class.getName(), hot.getComponent().getClassName());
        // A hot start shows a splash with placement 900000002 and isBack set to true.
        assertEquals("900000002", hot.getStringExtra("placementId"));
        assertTrue(hot.getBooleanExtra("isBack", false));

        // With isVip set, loadAd reports a close at once without loading, and showReward runs its
        // callback immediately with no dialog.
        SPUtils.setParam("isVip", true);
        boolean[] vipAd = new boolean[2];
        InterstitialAdUtil.getInstance().loadAd(main, "插屏", listener(vipAd));
        assertTrue(vipAd[1]);
        assertFalse(vipAd[0]);
        int dialogs = ShadowDialog.getShownDialogs().size();
        NewAdJyUtils.showReward(main, () -> watched[0] = true);
        assertTrue(watched[0]);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    // ---- job 28: VIP floating button ----

    @Test
    public void floatingVipButtonOpensVipForNonVipOnly() throws Exception {
        MainActivity main = launch();
        CFloatingView floating = floating(main);
        assertNotNull(floating);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart form a tap on the floating button.
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent vip = next();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // The floating button opens VipActivity with isShow false, and the VIP screen carries no
        // floating button.
        assertFalse(vip.getBooleanExtra("isShow", true));
        assertNull(floating(start(vip)));

        SPUtils.setParam("isVip", true);
        // For a VIP user other screens, here AboutActivity, show no floating button either.
        assertNull(floating(start(new Intent(app, AboutActivity.class))));
    }

    // ---- rules and branches ----

    @Test
    public void launchRiskBranches() throws Exception {
        // A risk verdict younger than the server's interval: no check, no splash ad, straight to main.
        SPUtils.setParam("isFirst", true);
        SPUtils.setParam("aliyunDeviceStatus", true);
        SPUtils.setParam("aliyunTime", System.currentTimeMillis());
        start(launcher());
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        CApplication c = CApplication.getInstance();
        assertTrue(c.getAliyunDeviceStatus());
        // A stored true verdict also blocks the interstitial.
        assertFalse(c.isShowAd("插屏"));
        // The usage timer opens the VIP page for a risk device once the notice time is used up.
        start(main);
        // Starting two below vipNoticeTime, three seconds of main-looper time are enough to use up
        // the notice time.
        c.useTotalSecond = c.vipNoticeTime - 2;
        idle(Duration.ofSeconds(3));
        Intent vip = next();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertFalse(vip.getBooleanExtra("isShow", true));

        // A verdict older than the interval is checked again; the server clears it.
        SPUtils.setParam("aliyunTime", System.currentTimeMillis() - 25 * 3600_000L);
        start(launcher());
        assertEquals(SplashAdShowActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(c.getAliyunDeviceStatus());
    }

    @Test
    public void convertUtilCodes() throws Exception {
        // 10000 from the server: the stored token is dropped and the login dialog asks again.
        SPUtils.setParam("token", "stale");
        Activity about = start(new Intent(app, AboutActivity.class));
        waitToast("登录已失效，请重新登录");
        assertEquals("", sp("token"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // convert on a ResultBase: code 200 returns the data; 500 with an empty message toasts
        // 服务器内部错误 and 500 or 404 with a message toast that message; each of these returns null and
        // keeps the token.
        ConvertUtil<String> convert = new ConvertUtil<>(about);
        SPUtils.setParam("token", "t");
        assertEquals("data", convert.convert(result(200, "ok", "data")));
        assertNull(convert.convert(result(500, "", "data")));
        assertEquals("服务器内部错误", ShadowToast.getTextOfLatestToast());
        assertNull(convert.convert(result(500, "余额不足", "data")));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(convert.convert(result(404, "接口不存在", "data")));
        assertEquals("接口不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("t", sp("token"));

        String[] seen = new String[1];
        // The string form with a callback toasts the generic text for 500 without calling back,
        // but hands a 404's message to the callback.
        assertNull(convert.convert("{\"code\":500,\"message\":\"余额不足\"}", s -> seen[0] = s));
        assertEquals("服务器内部错误", ShadowToast.getTextOfLatestToast());
        assertNull(seen[0]);
        assertNull(convert.convert("{\"code\":404,\"message\":\"接口不存在\"}", s -> seen[0] = s));
        assertEquals("接口不存在", seen[0]);
        assertEquals("d", convert.convert("{\"code\":200,\"message\":\"ok\",\"data\":\"d\"}"));
        // An anonymous subclass keeps UserVipData as its generic superclass's type argument; the
        // object in data then parses into a UserVipData with status 1.
        UserVipData vip = new ConvertUtil<UserVipData>(about) {}.convert("{\"code\":200,\"message\":\"ok\",\"data\":{\"status\":1}}");
        assertEquals(1, vip.getStatus());
    }

    @Test
    public void isShowAdGatesAndVipState() {
        CApplication c = CApplication.getInstance();
        // Before any ad list is set the user reads as VIP and no ad shows; a list with SDK at
        // status 1 turns that off.
        assertTrue(c.getIsVip());
        assertFalse(c.isShowAd("插屏"));
        c.setAdDataList(new ArrayList<>(Arrays.asList(ad("SDK", 1), ad("插屏", 1), ad("自然量插屏", 1), ad("Banner", 0), ad("超时进入", 1))));
        assertFalse(c.getIsVip());
        assertFalse(c.isShowAd("插屏"));
        // Ads need isAliyunDeviceOpen; 插屏 then shows on repeated calls, while Banner with status 0
        // and the unlisted 原生 never do.
        c.isAliyunDeviceOpen = true;
        assertTrue(c.isShowAd("插屏"));
        assertTrue(c.isShowAd("插屏"));
        assertFalse(c.isShowAd("Banner"));
        assertFalse(c.isShowAd("原生"));
        // A true risk verdict or isPrivacyOrUser each block the ad.
        c.setAliyunDeviceStatus(true);
        assertFalse(c.isShowAd("插屏"));
        c.setAliyunDeviceStatus(false);
        c.isPrivacyOrUser = true;
        assertFalse(c.isShowAd("插屏"));
        c.isPrivacyOrUser = false;
        // With isNature, 插屏 shows once and then not, while 超时进入 keeps showing.
        c.isNature = true;
        assertTrue(c.isShowAd("插屏"));
        assertFalse(c.isShowAd("插屏"));
        assertTrue(c.isShowAd("超时进入"));
        assertTrue(c.isShowAd("超时进入"));
        // With isVip stored, setting a true verdict still reads back false, and 超时进入 is hidden.
        SPUtils.setParam("isVip", true);
        c.setAliyunDeviceStatus(true);
        assertTrue(c.getIsVip());
        assertFalse(c.getAliyunDeviceStatus());
        assertFalse(c.isShowAd("超时进入"));
        SPUtils.setParam("isVip", false);
        // With SDK at status 0 the user reads as VIP even though isVip is stored false.
        c.setAdDataList(new ArrayList<>(Collections.singletonList(ad("SDK", 0))));
        assertTrue(c.getIsVip());
    }

    // ---- helpers ----

    private Intent launcher() {
        // The launcher intent names the app's launcher activity, i.e. the welcome screen.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the intent's component, so every intent passed in must
        // name one explicitly.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, and
        // the intent becomes the activity's own.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** A WeChat app on the device, signed with the certificate the SDK checks it against (read from the SDK). */
    private void installWeChat() throws IOException {
        // ISO-8859-1 maps each byte to one char, so the hex text inside the SDK class survives and
        // the regex can find it.
        String sdk = new String(WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class").readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher certificate = Pattern.compile("308202eb[0-9a-f]+").matcher(sdk);
        assertTrue(certificate.find());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The matched hex string becomes the package's signature.
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(certificate.group())};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle(); // where the SDK looks up WeChat's pay screen
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayScreen");
        // Registers the package with the shadow package manager so the SDK finds it installed.
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** The stand-in's orders of the logged-in user. */
    private static List<JsonObject> ordersOfUser() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement o : TestSupport.kept("orders")) {
            // Only orders whose userId matches the one stored in SPUtils are kept.
            if (o.getAsJsonObject().get("userId").getAsLong() == (Long) SPUtils.getParam("userId", 0L)) {
                out.add(o.getAsJsonObject());
            }
        }
        return out;
    }

    private Intent next() {
        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity then takes it
        // out.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** First run through the privacy dialog and the launch flow to the main screen. */
    private MainActivity launch() throws ClassNotFoundException {
        Activity current = start(launcher());
        // Accepts the privacy dialog, then starts each intent in turn until one of them is
        // MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        while (!(current instanceof MainActivity)) {
            current = start(next());
        }
        return (MainActivity) current;
    }

    /** The menu's "我的". */
    private static View showMine(MainActivity main) {
        // ll_my opens a menu dialog whose ll_show_mine swaps the Mine page into fl_content;
        // rv_list_1 appears once it has loaded.
        main.findViewById(R.id.ll_my).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_show_mine).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.rv_list_1) != null);
        return main.findViewById(R.id.fl_content);
    }

    private static void click(RecyclerView list, int position) {
        // Waits until the row at that position has a view holder, i.e. the data has arrived and
        // been laid out.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String clickOpens(RecyclerView list, int position) {
        click(list, position);
        return next().getComponent().getClassName();
    }

    /**
     * Returns the first CFloatingView among the content children, or null when the screen has
     * none.
     */
    private static CFloatingView floating(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CFloatingView) {
                return (CFloatingView) content.getChildAt(i);
            }
        }
        return null;
    }

    private static IntersititialAdListener listener(boolean[] events) {
        return new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                events[0] = true;
                InterstitialAdUtil.getInstance().showInterstitialFullAd();
            }

            @Override
            public void adLoadFail() {
            }

            @Override
            public void adClose() {
                events[1] = true;
            }
        };
    }

    private static AdData ad(String name, int status) {
        AdData ad = new AdData();
        ad.setName(name);
        // Every entry gets appStatus 1; only status differs between entries.
        ad.setAppStatus(1);
        ad.setStatus(status);
        return ad;
    }

    private static ResultBase<String> result(int code, String message, String data) {
        ResultBase<String> r = new ResultBase<>();
        r.setCode(code);
        r.setMessage(message);
        r.setData(data);
        return r;
    }

    private static String sp(String key) {
        // String.valueOf lets values of any stored type be compared as text; a missing key reads
        // as "".
        return String.valueOf(SPUtils.getParam(key, ""));
    }

    private static void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void idle(Duration time) {
        // Advances the main looper's clock by the given time and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
