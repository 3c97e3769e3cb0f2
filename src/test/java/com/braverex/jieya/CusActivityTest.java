/*
 * Exercises the calls the game makes into CusActivity under Robolectric: start-up, sign-in,
 * payments, resume splash, clipboard, level uploads, the back key and updates. Results come back
 * through onActivityResult with request code 9999 for sign-in and 6666 for payment. The tests then
 * drain the looper and read the Unity log, the "打印" log, uploads, started activities and exit
 * status. The helpers pop Robolectric's queues, so a second call tells whether more was queued.
 */
package com.braverex.jieya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.data.VacConfig;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import org.cocos2dx.javascript.SPUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CusActivityTest extends AppTestBase {

    static CusActivity start() {
        // SPUtils is initialised before the activity is built, since freshProcess clears its
        // stored instance.
        SPUtils.init(app());
        CusActivity a = Robolectric.buildActivity(CusActivity.class).setup().get();
        idle();
        return a;
    }

    static boolean logged(String text) {
        return ShadowLog.getLogsForTag("打印").stream().anyMatch(l -> l.msg.startsWith(text));
    }

    static String last() {
        List<String> sent = unity();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /**
     * Checks the latest alert's text; clicking its positive button must then call System.exit,
     * whose status is returned.
     */
    static int confirmExits(String message) {
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        return exitStatus(() -> {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        });
    }

    static Integer started(CusActivity a) {
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        return r == null ? null : r.requestCode;
    }

    static void back(CusActivity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static boolean killed() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    @Test
    public void gameStartShowsTheBannerStartsAttributionAndChecksForUpdates() throws Exception {
        CusActivity a = start();
        assertTrue(ConfigManager.getInstance().StartUnity);
        assertSame(a, CusActivity.gActivity);
        ViewGroup content = a.findViewById(android.R.id.content);
        // Five children: slots 0 and 1 are the main and backup banner rooms, and only the main one
        // is visible.
        assertEquals(5, content.getChildCount());
        assertEquals(View.VISIBLE, content.getChildAt(0).findViewById(R.id.room_view).getVisibility());
        assertEquals(View.GONE, content.getChildAt(1).findViewById(R.id.room_view).getVisibility());
        // The first upload of a fresh start with nobody signed in is 1.
        assertEquals("1", uploads.get(0));
        // the stand-in answers "no update": logged, no dialog
        assertTrue(logged("check update status is:3"));
        assertNull(nextStarted());
        // a later run, a new process, signed in before the game starts
        freshProcess();
        uploads.clear();
        VacConfig.getInstance().sdkLoginSuccess = true;
        VacConfig.getInstance().authAccountOpenId = "p1";
        start().GetLoginState();
        assertFalse(uploads.contains("1"));
        assertTrue(uploads.contains("2"));
        assertEquals("UnitySendMessage DontDestroy.ReceiveLoginState(p1)", last());
    }

    @Test
    public void gameLoginOpensTheSignInScreenOnceAndSendsThePlayer() {
        CusActivity a = start();
        uploads.clear();
        a.GetLoginState();
        assertEquals("UnitySendMessage DontDestroy.ReceiveLoginState()", last());
        // Two login requests and a Relogin start the sign-in screen only once: one 9999 result,
        // then nothing.
        a.UnityCallAndroidSDKLogin();
        a.UnityCallAndroidSDKLogin();
        a.Relogin();
        assertEquals(9999, (int) started(a));
        assertNull(started(a));

        JosApps.getJosAppsClient(a).init(new AppParams(null, null));
        idle();
        a.onActivityResult(9999, Activity.RESULT_OK, null);
        idle();
        assertTrue(VacConfig.getInstance().sdkLoginSuccess);
        // Pulls the id out of LoginSuccess(...); had the pattern not matched, the whole message
        // would remain and start with "Unity", which the next check rules out.
        String id = last().replaceFirst(".*DontDestroy\\.LoginSuccess\\((.+)\\)$", "$1");
        assertFalse(id.startsWith("Unity"));
        a.GetLoginState();
        a.GetLoginState();
        assertEquals("UnitySendMessage DontDestroy.ReceiveLoginState(" + id + ")", last());
        // Sign-in and two state queries together upload 2 exactly once.
        assertEquals(Collections.singletonList("2"), uploads);
        assertEquals("register", SPUtils.getString("zhuce"));
        a.Relogin();
        assertNull(started(a));
    }

    @Test
    public void signInFailuresAllowLoginAgainOrExit() {
        CusActivity a = start();
        a.Relogin();
        // A cancelled sign-in leaves no player, so the game gets an empty id.
        a.onActivityResult(9999, Activity.RESULT_CANCELED, null);
        a.GetLoginState();
        assertEquals("UnitySendMessage DontDestroy.ReceiveLoginState()", last());
        a.Relogin();
        a.Relogin();
        // The three Relogin calls so far leave exactly two 9999 starts queued.
        assertEquals(9999, (int) started(a));
        assertEquals(9999, (int) started(a));
        assertNull(started(a));

        // game service not initialised: the player fails with 7018
        a.onActivityResult(9999, Activity.RESULT_OK, null);
        idle();
        // Confirming the exit dialog ends the process with status 0, and the failed sign-in does
        // not count as logged in.
        assertEquals(0, confirmExits("当前未签署协议或初始化失败，请重启游戏"));
        assertFalse(VacConfig.getInstance().sdkLoginSuccess);

        // the player fails with another code (no network): login is allowed again
        JosApps.getJosAppsClient(a).init(new AppParams(null, null));
        idle();
        // Offline, the player request fails with another code, which only allows login again.
        offline();
        a.onActivityResult(9999, Activity.RESULT_OK, null);
        idle();
        a.UnityCallAndroidSDKLogin();
        assertEquals(9999, (int) started(a));

        // Result code 7021 itself raises an exit dialog, with no looper run needed.
        a.onActivityResult(9999, 7021, null);
        assertEquals(0, confirmExits("当前账号未实名，将退出游戏"));
    }

    static Intent pay(CusActivity a, String order) {
        // Pay must start the payment screen for result with 6666; its intent is what the Iap test
        // hooks take to mark an order.
        a.Pay("gem", order);
        idle();
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(6666, r.requestCode);
        return r.intent;
    }

    @Test
    public void paymentsReachTheGameAndPaidOrdersAreSupplementedThenConsumed() {
        // Registers product gem, named Gems, at price 6, which reappears in the pay upload.
        Iap.addProductForTests("gem", "Gems", 6);
        CusActivity a = start();
        a.CheckCanPay();
        a.GetGoodsMsg("gem");
        a.GetGoodsMsg("none");
        a.Pay("none", "o0");
        idle();
        // CheckCanPay logs success, gem's details are fetched, none fails with code 60001, and
        // paying for none starts no screen.
        assertTrue(logged("支付检测 成功"));
        assertTrue(logged("支付信息拉取成功:Gems proid:gem"));
        assertTrue(logged("支付信息拉取失败 错误code:60001"));
        assertNull(started(a));

        // o1 paid but its result lost; o2 cancelled: nothing, then product owned: the supplement finds o1
        Iap.markPaidForTests(pay(a, "o1"));
        Intent o2 = pay(a, "o2");
        a.onActivityResult(6666, Activity.RESULT_CANCELED, o2);
        idle();
        assertNull(last());
        // With o2's query now answered 60051, the cancel leads to a supplement for o1, the paid
        // order whose result never arrived.
        Iap.answerUnpaidForTests(o2, 60051);
        a.onActivityResult(6666, Activity.RESULT_CANCELED, o2);
        idle();
        assertEquals("UnitySendMessage DontDestroy.PaySupplement(o1)", last());
        // Reporting o1 consumes it and logs success; o2 was never paid, so its report fails.
        a.ReportProductHaveSendByNumber("o1");
        a.ReportProductHaveSendByNumber("o2");
        idle();
        assertTrue(logged("商品上报:o1成功"));
        assertTrue(logged("商品上报失败:"));
        // The pay upload carries the order, product id, name and price: o1 gem Gems 6.
        assertEquals("pay o1 gem Gems 6", uploads.get(uploads.size() - 1));

        Intent o3 = pay(a, "o3");
        Iap.markPaidForTests(o3);
        int sent = unity().size();
        a.onActivityResult(6666, Activity.RESULT_OK, null);
        assertEquals(sent, unity().size());
        a.onActivityResult(6666, Activity.RESULT_OK, o3);
        List<String> msgs = unity().subList(sent, unity().size());
        assertEquals("UnitySendMessage DontDestroy.ReceivePayState(o3)", msgs.get(0));
        // After the pay state, the purchase data goes to the game as JSON whose developerPayload
        // is the order number.
        assertTrue(msgs.get(1).matches(".*ReceivePayMsgThenSendServer\\(\\{.*\"developerPayload\":\"o3\".*"));
        a.GetAllHavePayNoSendProduct();
        idle();
        // A paid but unreported order is offered again as a supplement.
        assertEquals(Arrays.asList(msgs.get(0), msgs.get(1), "UnitySendMessage DontDestroy.PaySupplement(o3)"),
                unity().subList(sent, unity().size()));
        a.ReportProductHaveSendByNumber("o3");
        a.GetAllHavePayNoSendProduct();
        idle();
        assertEquals(sent + 3, unity().size());
        assertEquals("pay o3 gem Gems 6", uploads.get(uploads.size() - 1));
    }

    @Test
    public void resumeSplashOnEveryOtherUnlockOnlyAfterBegin() {
        CusActivity a = start();
        // Before BeginShowResumeSplash, OpenSplash starts nothing.
        a.OpenSplash();
        a.OpenSplash();
        assertNull(nextStarted());
        a.BeginShowResumeSplash();
        for (int i = 0; i < 4; i++) {
            a.OpenSplash();
            Intent s = nextStarted();
            // After it, the splash starts on every other call: calls 0 and 2 start SplashActivity,
            // while calls 1 and 3 start nothing.
            assertEquals(i % 2 == 0 ? SplashActivity.class.getName() : null, s == null ? null : s.getComponent().getClassName());
        }
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        CusActivity a = start();
        a.SetJianQieBan("code-42");
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelUploadsCountedCodesAndUnityLogIsLogged() {
        CusActivity a = start();
        uploads.clear();
        a.UnityUpLoadLevel();
        a.UnityUpLoadLevel();
        // Each call uploads the next code in sequence: 51000, then 51001.
        assertEquals(Arrays.asList("51000", "51001"), uploads);
        a.UnityLog("level 3");
        assertTrue(logged("Unity Log:level 3"));
    }

    @Test
    public void backTwiceWithinASecondSignsOutAndEndsTheProcess() throws Exception {
        CusActivity a = start();
        // With ToPlatform on, a quick double back does not end the process.
        VacConfig.getInstance().ToPlatform = true;
        back(a);
        back(a);
        VacConfig.getInstance().ToPlatform = false;
        back(a);
        // 1500 ms is past the one-second window, so this press and the one before count singly.
        waitFor(1500);
        back(a);
        idle();
        assertFalse(killed());

        waitFor(1500);
        ConfigManager.getInstance().service = AccountAuthManager.getService(a, null);
        back(a);
        back(a);
        // Sign-out and the kill happen only once the looper runs, after both presses.
        assertFalse(logged("账号退出"));
        idle();
        assertTrue(logged("账号退出"));
        assertTrue(killed());

        // no network: ends at once, without signing out
        ShadowProcess.reset();
        ShadowLog.clear();
        offline();
        waitFor(1500);
        back(a);
        back(a);
        idle();
        assertTrue(killed());
        assertFalse(logged("账号退出"));
    }

    @Test
    public void updateCallbackShowsTheNewVersionAndACompulsoryUpdateExits() throws Exception {
        CusActivity a = start();
        // hwCallback is private, so it is read by reflection to feed update results by hand.
        Field f = CusActivity.class.getDeclaredField("hwCallback");
        f.setAccessible(true);
        CheckUpdateCallBack callback = (CheckUpdateCallBack) f.get(a);
        ApkUpgradeInfo info = new ApkUpgradeInfo();
        // The update info reaches the started activity as the same object.
        callback.onUpdateInfo(new Intent().putExtra("updatesdk_update_info", info));
        assertSame(info, nextStarted().getSerializableExtra("updatesdk_update_info"));
        // A cancelled compulsory update exits with status 0 and starts nothing.
        assertEquals(0, exitStatus(() -> callback.onUpdateInfo(new Intent().putExtra("compulsoryUpdateCancel", true))));
        assertNull(nextStarted());
    }
}
