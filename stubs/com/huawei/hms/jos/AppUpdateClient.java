// Stand-in for the app-update client (stubs/; not HUAWEI's code): every check answers "no update".
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.standin.StandIn;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/** Obtained from {@code JosApps.getAppUpdateClient}. */
public class AppUpdateClient {
    /** The int extra "status" of an update check that found no newer version. */
    static final int STATUS_NO_UPDATE = 3;

    private CheckUpdateCallBack callBack;

    AppUpdateClient() {
    }

    /**
     * Later, on the main looper, calls {@code callBack.onUpdateInfo} with an Intent whose int extra
     * "status" is the no-update value and which has no "updatesdk_update_info" - unless
     * {@link #releaseCallBack} has been called on this client first.
     */
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        this.callBack = callBack;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                CheckUpdateCallBack held = AppUpdateClient.this.callBack;
                if (held != null) {
                    held.onUpdateInfo(new Intent().putExtra("status", STATUS_NO_UPDATE));
                }
            }
        });
    }

    /** Action of the update dialog screen Intent (no activity in the app handles it). */
    static final String ACTION_UPDATE_DIALOG = "com.huawei.hms.jos.standin.UPDATE_DIALOG";

    /**
     * Starts the update dialog screen: an Intent that carries {@code info} as the extra
     * "updatesdk_update_info" and {@code forceUpdate} as "forceUpdate". Nothing here handles it.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        Intent dialog = new Intent(ACTION_UPDATE_DIALOG)
                .putExtra("updatesdk_update_info", info).putExtra("forceUpdate", forceUpdate);
        if (!(context instanceof Activity)) {
            dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(dialog);
        } catch (ActivityNotFoundException e) {
            // no update screen on this device
        }
    }

    /** Drops the callback given to {@link #checkAppUpdate}; a pending answer is not delivered. */
    public void releaseCallBack() {
        callBack = null;
    }
}
