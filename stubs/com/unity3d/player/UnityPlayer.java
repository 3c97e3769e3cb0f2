// Stand-in for the Unity engine's message bridge (stubs/; a host program is not rebuilt): it logs
// each message that the app sends to the game, naming the object, the method and the argument.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + arg + ")");
    }
}
