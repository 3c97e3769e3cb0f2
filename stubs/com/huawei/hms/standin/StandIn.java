// Stand-in helper shared by the HMS stand-ins in stubs/ (not part of any HUAWEI SDK): answers are
// posted to the main looper, and calls that would reach a server check for an active network.
package com.huawei.hms.standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    private StandIn() {
    }

    /** Runs the answer later on the main looper, never inside the call that asks. */
    public static void later(Runnable answer) {
        later(answer, 0);
    }

    public static void later(Runnable answer, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, delayMillis);
    }

    /** True while ConnectivityManager reports an active, connected network. */
    public static boolean online(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
