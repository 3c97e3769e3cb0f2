/*
 * Robolectric tests for the splash screens that sit in front of the game: the splash ad screen and
 * the native ad splash, both of which must end by starting CusActivity and finishing themselves.
 * Each test builds a screen, moves the main looper on by set amounts of time, and checks what has
 * been started by then. Timing checks work in pairs: nothing is started at the first mark, and the
 * game is started at the second. Network loss and an ad that never answers are both covered, as is
 * a game that has already been started.
 */
package com.braverex.jieya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.braverex.jieya.nativeAd.NativeSplash;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.splash.SplashView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class SplashActivityTest extends AppTestBase {

    /**
     * Shared end check: the next started intent must target CusActivity, and the screen that
     * started it must be finishing.
     */
    private static void entersGame(Activity screen) {
        assertEquals(CusActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void splashAdShowsThenEntersTheGameOnDismiss() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_parent).getVisibility());
        // The game must not start within 900 ms; idling 200 ms more, to 1100 ms in all, must start
        // it, so the dismiss falls between the two marks.
        idleFor(900);
        assertNull(nextStarted());
        idleFor(200);
        entersGame(splash);
    }

    @Test
    public void resumeSplashReportsItsShowAndClick() {
        // Starting the game first and then clearing the uploads leaves only the codes the splash
        // itself reports.
        CusActivityTest.start();
        uploads.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(10);
        splash.findViewById(R.id.splash_ad_view).performClick();
        // One code is uploaded when the ad is shown and one when it is clicked, in that order.
        assertEquals(Arrays.asList("11000", "12000"), uploads);
    }

    @Test
    public void stoppedSplashWaitsUntilRestarted() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Stopped before the dismiss time; 2000 ms later nothing has started, because a stopped
        // splash holds back the move into the game.
        splash.pause().stop();
        idleFor(2000);
        assertNull(nextStarted());
        assertFalse(splash.get().isFinishing());
        // After restart and resume, 10 ms is enough to enter the game, since the wait already ran
        // out while the screen was stopped.
        splash.restart().resume();
        idleFor(10);
        entersGame(splash.get());
    }

    @Test
    public void failedOrSilentAdMovesOnAndAStartedGameIsNotStartedAgain() {
        offline();
        SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(10);
        // With no network the ad fails at once, so the ad container is hidden and the game is
        // entered after only 10 ms.
        assertEquals(View.GONE, failed.findViewById(R.id.splash_parent).getVisibility());
        entersGame(failed);

        // Marks the game as already started; this is why no intent is expected at the end of the
        // test.
        ConfigManager.getInstance().StartUnity = true;
        // Only created, not resumed, so the ad's answer is still waiting in the main looper queue.
        SplashActivity silent = Robolectric.buildActivity(SplashActivity.class).create().get();
        // drop the stand-in's pending answer: the ad never calls back
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(SplashView.class.getName())) {
                m.getTarget().removeCallbacks(m.getCallback());
                break;
            }
        }
        // With no answer, the screen waits on its own timeout: still open at 1400 ms and finishing
        // by 1600 ms, without starting the game a second time.
        idleFor(1400);
        assertFalse(silent.isFinishing());
        idleFor(200);
        assertTrue(silent.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void nativeSplashBindsTheAdOrShowsTheFallbackThenEntersTheGame() throws Exception {
        // Online, the native ad is bound into its NativeView: the title and media views are
        // registered, the ad source label is hidden, the call to action is shown, and the fallback
        // image stays hidden.
        NativeSplash shown = Robolectric.buildActivity(NativeSplash.class).setup().get();
        NativeView ad = shown.findViewById(R.id.native_ad_container);
        assertEquals("Ad placeholder: YOUR_NATIVE_AD_ID", ((TextView) ad.getTitleView()).getText().toString());
        assertSame(ad.findViewById(R.id.ad_media), ad.getMediaView());
        assertEquals(View.GONE, ad.getAdSourceView().getVisibility());
        assertEquals(View.VISIBLE, ad.getCallToActionView().getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.ad_media_other).getVisibility());

        // Offline, the load fails, so the fallback image is shown in place of the ad.
        offline();
        NativeSplash failed = Robolectric.buildActivity(NativeSplash.class).setup().get();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ad_media_other).getVisibility());
        assertNull(nextStarted());
        // Neither native splash enters the game straight away; after 3500 ms both have started it
        // and are finishing.
        waitFor(3500);
        entersGame(shown);
        entersGame(failed);
    }
}
