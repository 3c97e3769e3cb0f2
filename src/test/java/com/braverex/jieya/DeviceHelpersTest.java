/*
 * Checks the device helpers against Robolectric's simulated device. DateUtils is compared with
 * LocalDate and MyLog's tags and thrown message are checked. AndroidUtils' notification, view
 * size, version, process name, status bar, phone info, foreground, memory and network answers are
 * then checked as the shadows are changed.
 */
package com.braverex.jieya;

import static android.net.NetworkCapabilities.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.net.*;
import android.view.View;

import org.cocos2dx.javascript.DateUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.LocalDate;
import java.util.Collections;
import java.util.stream.Collectors;

public class DeviceHelpersTest extends AppTestBase {
    @Test
    public void helpersAnswerFromTheDevice() {
        LocalDate today = LocalDate.now();
        // Joined into one string so that all four date helpers are compared in one assertion.
        assertEquals(today + " " + today.getYear() + " " + today.getMonthValue() + " " + today.getDayOfMonth(),
                DateUtils.getTodayFormattedWithCalendar() + " " + DateUtils.getCurrentYearWithCalendar() + " "
                        + DateUtils.getCurrentMonthWithCalendar() + " " + DateUtils.getCurrentDayWithCalendar());
        MyLog.info("a");
        MyLog.elog("b");
        MyLog.INSTANCE.error("c");
        // Each logging method uses its own tag: info uses MyLog:, elog uses MyLog, error uses
        // MyLog-Error.
        assertEquals("MyLog:a MyLogb MyLog-Errorc", ShadowLog.getLogs().stream().filter(l -> l.tag.startsWith("MyLog"))
                .map(l -> l.tag + l.msg).collect(Collectors.joining(" ")));
        assertEquals("x", assertThrows(RuntimeException.class, () -> MyLog.debugThrow("x")).getMessage());

        AndroidUtils u = AndroidUtils.INSTANCE;
        // 360 by 640 dp at xhdpi, density 2.0, gives the 720x1280 pixel screen checked in the
        // phone info.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(u.isNotificationEnabled(app()));
        shadowOf(app().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(u.isNotificationEnabled(app()));
        View view = new View(activity);
        view.setMinimumWidth(120);
        view.setMinimumHeight(40);
        // The measured size is the minimum size set above, 120 by 40.
        assertEquals("(120, 40)", AndroidUtils.measureViewSize(view).toString());
        assertEquals("1.0.5 com.braverex.jieya com.braverex.jieya 48", u.getAppVersionName(app()) + " "
                + u.getCurrentProcessNameByAT() + " " + u.getCurrentProcessName(app()) + " " + u.getStateBarHeight(app()));
        assertTrue(u.getPhoneInfo(app()).matches("屏幕像素:720x1280\n屏幕密度:2.0\n屏幕dp:360dpX640dp\n(?s).*应用版本名:1.0.5\n.*"));

        ActivityManager am = app().getSystemService(ActivityManager.class);
        assertTrue(u.isAppInFg(app()));
        // After the process list is replaced by a single entry for the package with pid 1,
        // isAppInFg reports false.
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null)));
        assertFalse(u.isAppInFg(app()));
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // 1536 shifted left by 20 is 1536 MiB in bytes, which showMem logs as 1536 M.
        mem.availMem = 1536L << 20;
        shadowOf(am).setMemoryInfo(mem);
        u.showMem(activity);
        assertTrue(ShadowLog.getLogsForTag("MyLog:").stream().anyMatch(l -> l.msg.equals("可用内存:1536 M")));

        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // Wi-Fi and cellular count as connected; Bluetooth does not.
        for (int t : new int[] {TRANSPORT_WIFI, TRANSPORT_CELLULAR, TRANSPORT_BLUETOOTH}) {
            NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
            shadowOf(nc).addTransportType(t);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
            assertEquals(t != TRANSPORT_BLUETOOTH, u.networkConnected(app()));
        }
        offline();
        // With no active network, the check is false.
        assertFalse(u.networkConnected(app()));
    }
}
