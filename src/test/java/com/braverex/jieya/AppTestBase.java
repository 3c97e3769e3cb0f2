/*
 * Base for the Robolectric tests: before each test, freshProcess clears the app's static
 * singletons and SDK state by reflection, so each test runs as if in a new process. It also swaps
 * in an HwEvent that records each upload before passing it on. The static helpers drive the paused
 * main looper, the network state, started activities and System.exit for the subclasses.
 */
package com.braverex.jieya;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.data.VacConfig;
import com.evberio.SharedInfoService;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.jos.JosAppsClient;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.HwEvent;
import org.cocos2dx.javascript.SPUtils;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Shared by the tests: each starts as a fresh process (the app's singletons and the stand-ins'
 * state cleared), and HwEvent's uploads are recorded on their way to the real upload code.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Codes handed to HwEvent.ocpxUpload, and "pay order product name price" for payments. */
    protected final List<String> uploads = new ArrayList<>();

    /**
     * Runs before every test and can be called again mid-test, as CusActivityTest does, to model a
     * later launch.
     */
    @Before
    public void freshProcess() throws Exception {
        set(VacConfig.class, "mInstance", null);
        set(ConfigManager.class, "mInstance", null);
        set(SharedInfoService.class, "instance", null);
        set(SPUtils.class, "sSP", null);
        set(CusActivity.class, "rewardActivity", new RewardActivity());
        CusActivity.gActivity = null;
        UMConfigure.isInit = false;
        Iap.resetForTests();
        JosAppsClient.resetForTests();
        set(HwEvent.class, "instance", new HwEvent() {
            @Override
            public boolean ocpxUpload(int eveId) {
                uploads.add(String.valueOf(eveId));
                return super.ocpxUpload(eveId);
            }

            @Override
            public void ocpxUploadPay(String order, String product, String name, int price) {
                uploads.add("pay " + order + " " + product + " " + name + " " + price);
                super.ocpxUploadPay(order, product, name, price);
            }
        });
    }

    /**
     * Static fields only: field.set with a null target fails for an instance field, and an unknown
     * name throws NoSuchFieldException.
     */
    protected static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper's clock, so callbacks posted with a delay of up to millis also run.
     */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the app's Timer threads, then runs what they posted to the main looper. */
    protected static void waitFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle();
    }

    /**
     * Clears the active network info, as when the device has no connection.
     */
    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The messages sent to the game, as the Unity stand-in logs them. */
    protected static List<String> unity() {
        return ShadowLog.getLogsForTag("UnityPlayer").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Each call removes one intent from Robolectric's queue and returns null once the queue is
     * empty.
     */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the action and returns the status that it passed to System.exit. */
    protected static int exitStatus(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so only exits are intercepted and restoring the
        // earlier manager in finally is not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit before the JVM ends and carries the status to
                // the catch below.
                throw new ExitCalled(status);
            }
        });
        try {
            action.run();
        } catch (ExitCalled exit) {
            return exit.status;
        } finally {
            System.setSecurityManager(before);
        }
        // Reached only if the action returned normally; fail throws, so the return only satisfies
        // Java's rule that every path returns a value.
        fail("System.exit was not called");
        return -1;
    }

    private static class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }
}
