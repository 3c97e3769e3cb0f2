// Stand-in for the app-update client (stubs/; not HUAWEI's code): every check answers "no update".
package com.huawei.hms.jos;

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

    /** There is never an update here, so there is no dialog to show. */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }

    /** Drops the callback given to {@link #checkAppUpdate}; a pending answer is not delivered. */
    public void releaseCallBack() {
        callBack = null;
    }
}
