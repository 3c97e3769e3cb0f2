// Stand-in for the device's OAID lookup (stubs/; a device is not rebuilt): the OAID is one random
// id made on first use and kept in this install's preferences.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        SharedPreferences device = context.getSharedPreferences("device_oaid", Context.MODE_PRIVATE);
        String oaid = device.getString("oaid", "");
        if (oaid.isEmpty()) {
            oaid = UUID.randomUUID().toString();
            device.edit().putString("oaid", oaid).commit();
        }
        final String id = oaid;
        listener.OnSupport(true, () -> id);
        return 0;
    }
}
