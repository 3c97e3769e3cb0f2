/*
 * Robolectric tests for ProtocolActivity, the launch screen that handles consent, launch
 * attribution, SDK init and sign-in before the splash starts. A launch either shows the consent
 * dialog or, once consent has been stored, goes on to init and sign in; the error codes fed to
 * init, the network state and the sign-in screen's result each choose a branch. Consent and login
 * flags live in SharedInfoService and VacConfig, and those flags carry over between launches
 * within a test. That is why some tests reset a flag by hand before the next step.
 */
package com.evberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braverex.jieya.AppTestBase;
import com.braverex.jieya.ConfigManager;
import com.braverex.jieya.CusActivity;
import com.braverex.jieya.R;
import com.braverex.jieya.SplashActivity;
import com.data.VacConfig;
import com.huawei.hms.jos.JosAppsClient;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.DateUtils;
import org.cocos2dx.javascript.SPUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class ProtocolActivityTest extends AppTestBase {

    /**
     * Creates, starts and resumes the screen, then runs the looper so that the posted init and
     * sign-in answers have arrived before the caller checks anything.
     */
    private ProtocolActivity launch() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Stores the "don't ask again" flag, so that the next launch skips the consent dialog and goes
     * straight to init.
     */
    private static void consentStored() {
        SharedInfoService.getInstance(app()).SetDoNotTipAgain(true);
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void launchAttributionCountsFirstLaunchAndEachNewDay() {
        launch();
        String today = DateUtils.getTodayFormattedWithCalendar();
        // The first launch marks the install active, stores today, and uploads code 1.
        assertEquals("Active", SPUtils.getString("jihuo"));
        assertEquals(today, SPUtils.getString("saveDay"));
        assertEquals(Collections.singletonList("1"), uploads);

        uploads.clear();
        // A second launch on the same day uploads nothing, because the stored day equals today.
        launch();
        assertEquals(Collections.emptyList(), uploads);

        // Back-dating the stored day makes the next launch count as a new day: the stored day is
        // set back to today and code 4 is uploaded.
        SPUtils.putString("saveDay", "2000-01-01");
        launch();
        assertEquals(today, SPUtils.getString("saveDay"));
        assertEquals(Collections.singletonList("4"), uploads);
    }

    @Test
    public void consentDialogShowsBlueLinksToTheTermsAndThePolicy() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof YinSiDialog && dialog.isShowing());
        TextView desc = dialog.findViewById(R.id.tvDesc);
        Spanned text = (Spanned) desc.getText();
        assertEquals("查看完整版《服务协议》及《隐私政策》", text.toString());
        int blue = app().getColor(R.color.dd_main_blue);
        String[] links = {"《服务协议》", "《隐私政策》"};
        Class<?>[] screens = {TermsActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < links.length; i++) {
            // The +1 places the probe inside the link; an empty range at the link's first
            // character would also match a span that ends right there, such as the previous
            // link's.
            int at = text.toString().indexOf(links[i]) + 1;
            ForegroundColorSpan[] colours = text.getSpans(at, at, ForegroundColorSpan.class);
            assertEquals(blue, colours[0].getForegroundColor());
            ClickableSpan[] clicks = text.getSpans(at, at, ClickableSpan.class);
            assertEquals(1, clicks.length);
            // Clicking each link's span must open its own screen: the terms for the first link and
            // the policy for the second.
            clicks[0].onClick(desc);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // Nonzero alpha rules out a transparent colour, which could otherwise equal a span colour
        // that was never set.
        assertTrue(Color.alpha(blue) > 0);
    }

    @Test
    public void declineFinishesAndExits() {
        ProtocolActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Declining exits the process with status 0, finishes the screen and closes the dialog.
        assertEquals(0, exitStatus(() -> dialog.findViewById(R.id.btnNo).performClick()));
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agreeStoresConsentThenInitsSignsInAndEntersTheGame() {
        ProtocolActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.btnCheckBox)).setChecked(true);
        dialog.findViewById(R.id.btnYes).performClick();
        // Runs the queued init and sign-in answers before the flags are read.
        idle();

        SharedInfoService consent = SharedInfoService.getInstance(app());
        assertTrue(consent.IsDoNotTipAgain());
        assertTrue(consent.getIsAgreeProtocol());
        assertTrue(ConfigManager.getInstance().FirstLoad);
        assertTrue(VacConfig.getInstance().haveInitAd);
        // The splash is started only once init and the ad setup have run.
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(VacConfig.getInstance().sdkLoginSuccess);
        assertFalse(VacConfig.getInstance().authAccountOpenId.isEmpty());
        assertTrue(ConfigManager.getInstance().service != null);
        assertFalse(VacConfig.getInstance().isFirstSplash);
        assertTrue(UMConfigure.getInitStatus());
        assertTrue(activity.isFinishing());

        // the next start skips the dialog, and the splash is not started again
        ShadowDialog.reset();
        activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // On a relaunch with consent stored, no dialog appears and no splash is started, yet the
        // screen still finishes.
        assertNull(nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeWithoutTheCheckboxAsksAgainNextTime() {
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        idle();
        // Without the box, only the agreement is stored, so the next launch shows the dialog
        // again.
        assertFalse(SharedInfoService.getInstance(app()).IsDoNotTipAgain());
        assertTrue(SharedInfoService.getInstance(app()).getIsAgreeProtocol());
        ShadowDialog.reset();
        launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof YinSiDialog);
    }

    @Test
    public void noNetworkShowsFailNetWhoseRetryAsksAgainAndExitLeaves() {
        consentStored();
        // Consent is stored, so the launch skips the dialog and meets the missing network at init.
        offline();
        ProtocolActivity activity = launch();
        AlertDialog failNet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前网络状态异常，请检查网络后重新进入游戏", alertMessage());
        // Retry asks again: it must show a new alert, not reuse the first one.
        failNet.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != failNet && again.isShowing());
        // On the second alert the negative button exits with status 0; the screen itself is never
        // finished.
        assertEquals(0, exitStatus(() -> {
            again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
        }));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void initErrorCodesTakeTheirBranches() {
        consentStored();
        // Init fails with 7401: an alert is shown, the screen stays open and no sign-in happens.
        JosAppsClient.failNextInitForTests(7401);
        ProtocolActivity rejected = launch();
        assertEquals("请同意华为联运隐私协议后重新进入游戏", alertMessage());
        assertFalse(rejected.isFinishing());
        assertFalse(VacConfig.getInstance().sdkLoginSuccess);

        // 907135003: init again, which then goes on to sign in
        JosAppsClient.failNextInitForTests(907135003);
        assertTrue(launch().isFinishing());
        assertTrue(VacConfig.getInstance().sdkLoginSuccess);

        // any other code with a network: into the game without signing in
        VacConfig.getInstance().sdkLoginSuccess = false;
        JosAppsClient.failNextInitForTests(7003);
        assertTrue(launch().isFinishing());
        assertFalse(VacConfig.getInstance().sdkLoginSuccess);
    }

    @Test
    public void playerBeforeInitRestartsInitAndSilentSignInFailureOpensTheSignInScreen() {
        consentStored();
        JosAppsClient.failNextInitForTests(7401);
        ProtocolActivity activity = launch();
        // Asking for the player after a rejected init starts init again, and the sign-in then
        // succeeds.
        activity.getGamePlayer();
        idle();
        assertTrue(VacConfig.getInstance().sdkLoginSuccess);

        offline();
        // Offline, the silent sign-in fails, and the sign-in screen is opened for a result with
        // request code 9999.
        activity.signIn();
        idle();
        assertEquals(9999, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void signInScreenResultTakesItsBranches() {
        consentStored();
        JosAppsClient.failNextInitForTests(7401);
        ProtocolActivity activity = launch();

        // Cleared so that the next call can be seen setting it back to true.
        ConfigManager.getInstance().allowGoAccount = false;
        // Status 2012 from the sign-in screen re-enables the account option and does not sign in.
        activity.onActivityResult(9999, 0, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"statusCode\":2012}"));
        assertTrue(ConfigManager.getInstance().allowGoAccount);
        assertFalse(VacConfig.getInstance().sdkLoginSuccess);

        // status 0: the player is read; init has not succeeded, so it runs again first
        activity.onActivityResult(9999, -1, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"statusCode\":0}"));
        idle();
        assertTrue(VacConfig.getInstance().sdkLoginSuccess);

        // 7021: the exit dialog, built on the game activity
        CusActivity.gActivity = Robolectric.buildActivity(CusActivity.class).setup().get();
        activity.onActivityResult(9999, 7021, null);
        assertEquals("当前账号未实名，将退出游戏", alertMessage());
        // Confirming the alert exits with status 0.
        assertEquals(0, exitStatus(() -> {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }));
    }
}
