// Stand-in for the game services entry point (stubs/; not HUAWEI's code): hands out the floating-window and players clients.
package com.huawei.hms.jos.games;

import android.app.Activity;

public final class Games {
    private Games() {
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient(activity);
    }
}
