// Stand-in for the game service client (stubs/; not HUAWEI's code): init marks the game service ready for this process.
package com.huawei.hms.jos;

import android.app.Activity;

import com.huawei.hmf.tasks.StandInTask;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.standin.StandIn;

/** Obtained from {@code JosApps.getJosAppsClient}. */
public class JosAppsClient {
    /** Status code of an init that cannot reach the server: there is no network. */
    static final int NO_NETWORK = 7002;

    private static volatile boolean initSucceeded;
    /** A failure code that a test has asked the next init to answer with, or 0. */
    private static volatile int nextInitFailure;

    private final Activity activity;

    JosAppsClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the game service. Later, on the main looper, it succeeds and the game service is ready
     * for this process; without a network it fails with ApiException 7002.
     */
    public Task<Void> init(AppParams params) {
        if (!StandIn.online(activity)) {
            return StandInTask.failLater(new ApiException(NO_NETWORK, "no network"));
        }
        if (nextInitFailure != 0) {
            int code = nextInitFailure;
            nextInitFailure = 0;
            return StandInTask.failLater(new ApiException(code, "init failed"));
        }
        final StandInTask<Void> task = new StandInTask<>();
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                initSucceeded = true;
                task.succeed(null);
            }
        });
        return task;
    }

    /** Whether an init has succeeded in this process (read by the games stand-in). */
    public static boolean hasInitSucceeded() {
        return initSucceeded;
    }

    /** For tests only: forgets that an init has succeeded, as in a fresh process. */
    public static void resetForTests() {
        initSucceeded = false;
        nextInitFailure = 0;
    }

    /** For tests only: the next init fails with this status code. */
    public static void failNextInitForTests(int statusCode) {
        nextInitFailure = statusCode;
    }
}
