// Stand-in for the game floating-window client (stubs/; not HUAWEI's code): only remembers whether it is shown.
package com.huawei.hms.jos.games;

/** Obtained from {@code Games.getBuoyClient}. */
public class BuoyClient {
    private boolean shown;

    BuoyClient() {
    }

    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }
}
