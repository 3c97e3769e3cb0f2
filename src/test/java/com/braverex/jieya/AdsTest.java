/*
 * Drives CusActivity's ads under Robolectric: each test builds the activity, drains the main
 * looper, then checks ad views by their index among android.R.id.content's children, the codes in
 * uploads, the "打印" log and the messages sent to Unity. Since slots are found by index, these
 * tests also fix the order in which ads attach their views.
 */
package com.braverex.jieya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braverex.jieya.nativeAd.NativeBigBanner;
import com.data.VacConfig;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.banner.BannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.stream.Collectors;

public class AdsTest extends AppTestBase {
    private CusActivity game;

    private CusActivity game() {
        // setup() runs create, start and resume; idle() then runs what those posted, so ad views
        // are settled before any check.
        game = Robolectric.buildActivity(CusActivity.class).setup().get();
        idle();
        return game;
    }

    /** 0 main banner, 1 backup banner, 2 base banner, 3 main interstitial, 4 backup interstitial. */
    private View slot(int i) {
        // Index 5 exists only after a NativeBigBanner has been initialised on this frame, as in
        // bigBannerShowsOnLoadAndClosesToTheBanner.
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(i);
    }

    private static String log() {
        // One joined string lets contains() match any line; ShadowLog keeps lines until clear().
        return ShadowLog.getLogsForTag("打印").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void bannerShowsReportsLoadAndClickAndHides() {
        game();
        assertEquals(View.VISIBLE, slot(0).getVisibility());
        // The shown banner has recorded 31000; the click must add 32000.
        assertTrue(uploads.contains("31000"));
        slot(0).findViewById(R.id.native_ad_container).performClick();
        assertTrue(uploads.contains("32000"));
        assertFalse(game.canSplash);

        game.HideBanner();
        idle();
        assertEquals(View.GONE, slot(0).getVisibility());
        // The base banner is hidden by alpha, not by visibility.
        assertEquals(0f, slot(2).getAlpha(), 0);
        // the base banner loads, is hidden, then its automatic refresh loads again: it stays hidden
        game.mBaseBanner.LoadAd();
        idle();
        assertEquals(1f, slot(2).getAlpha(), 0);
        game.HideBanner();
        ((BannerView) slot(2).findViewById(R.id.hw_banner_view)).loadAd(new AdParam.Builder().build());
        idle();
        assertEquals(0f, slot(2).getAlpha(), 0);
        game.ShowBigBanner();
        idle();
        assertEquals(View.VISIBLE, slot(0).getVisibility());
        slot(0).findViewById(R.id.close_iv).performClick();
        idle();
        assertEquals(View.GONE, slot(0).getVisibility());
    }

    @Test
    public void interstitialCoversTheBannerUntilClosed() {
        game().ShowInter(1);
        idle();
        assertEquals(View.VISIBLE, slot(3).getVisibility());
        assertEquals(View.VISIBLE, slot(3).findViewById(R.id.close_iv_right).getVisibility());
        // Slot 3's interstitial hides the main banner until it is closed.
        assertEquals(View.GONE, slot(0).getVisibility());
        assertTrue(uploads.contains("31001"));
        // The click goes to close_iv_rightReal, a separate view from the visible close_iv_right
        // icon.
        slot(3).findViewById(R.id.close_iv_rightReal).performClick();
        idle();
        assertEquals(View.GONE, slot(3).getVisibility());
        assertEquals(View.VISIBLE, slot(0).getVisibility());
    }

    @Test
    public void platformInterstitialRevealsOneScaledCloseButtonLater() throws Exception {
        VacConfig config = VacConfig.getInstance();
        config.ToPlatform = true;
        config.ShowIntAdPos = 1;
        // Even with no delay the close button is revealed from a Timer thread, hence the real
        // sleep in waitFor.
        config.IntAdCloseLaterTime = 0;
        config.IntAdCloseScale = 2;
        game().ShowInter(1);
        idle();
        waitFor(500);
        View room = slot(3);
        // Exactly one close button may show, on either side.
        assertTrue(room.findViewById(R.id.close_iv_left).getVisibility() == View.VISIBLE
                ^ room.findViewById(R.id.close_iv_right).getVisibility() == View.VISIBLE);
        // IntAdCloseScale 2 shows up as a scaleX of 2 on the click target.
        assertEquals(2f, room.findViewById(R.id.close_iv_rightReal).getScaleX(), 0);
        room.findViewById(R.id.close_iv_leftReal).performClick();
        idle();
        assertEquals(View.GONE, room.getVisibility());
        assertEquals(View.VISIBLE, slot(0).getVisibility());
    }

    @Test
    public void rewardVideosTellTheGameWhenEarned() {
        game().PlayVideo();
        game.ShowVideo("coins");
        // Looper time: nothing reaches the game by 900 ms, and both reward messages have arrived
        // by 1100 ms.
        idleFor(900);
        assertTrue(unity().isEmpty());
        idleFor(200);
        assertEquals(Arrays.asList("UnitySendMessage DontDestroy.VideoSuccess(Success)",
                "UnitySendMessage DontDestroy.SuccessSeeVideo(coins)"), unity());
        assertTrue(uploads.containsAll(Arrays.asList("21000", "22000")));
    }

    @Test
    public void bigBannerShowsOnLoadAndClosesToTheBanner() {
        game().HideBanner();
        FrameLayout content = game.findViewById(android.R.id.content);
        NativeBigBanner big = new NativeBigBanner();
        // init adds the big banner's view as slot 5, which stays GONE until load().
        big.init("big", content, true);
        idle();
        View room = slot(5);
        assertEquals(View.GONE, room.getVisibility());
        big.load();
        idle();
        assertEquals(View.VISIBLE, room.getVisibility());
        room.findViewById(R.id.close_iv).performClick();
        idle();
        assertEquals(View.GONE, room.getVisibility());
        assertEquals(View.VISIBLE, slot(0).getVisibility());
    }

    @Test
    public void withoutNetworkAdsFallBackAlongTheirChains() {
        // Offline, the failing requests walk their chains from the backup request to the default
        // ad, as the log shows.
        offline();
        game();
        assertEquals(View.GONE, slot(0).getVisibility());
        assertEquals(View.GONE, slot(1).getVisibility());
        assertTrue(log().contains("Banner备申请") && log().contains("调用默认Banner加载"));

        ShadowLog.clear();
        game.ShowInter(1);
        idle();
        assertEquals(View.GONE, slot(3).getVisibility());
        assertTrue(log().contains("Inter备申请") && log().contains("调用默认Inter加载"));

        // showInterDefaultProp: the banner instead of the plain interstitial
        ShadowLog.clear();
        // Now a failed interstitial requests the main banner instead of the default interstitial.
        VacConfig.getInstance().showInterDefaultProp = true;
        game.ShowInter(1);
        idle();
        assertFalse(log().contains("调用默认Inter加载"));
        assertTrue(log().contains("Banner主申请"));

        ShadowLog.clear();
        NativeBigBanner big = new NativeBigBanner();
        big.init("big", game.findViewById(android.R.id.content), true);
        big.load();
        game.PlayVideo();
        game.ShowVideo("coins");
        // Offline, the big banner and the video end in a main banner request and no message to the
        // game, even past the time an online reward arrives.
        idleFor(1100);
        assertTrue(log().contains("Banner主申请"));
        assertTrue(unity().isEmpty());
    }
}
