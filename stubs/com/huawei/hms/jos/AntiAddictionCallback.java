// Stand-in for the game service's anti-addiction callback (stubs/; not HUAWEI's code): told when the game must exit.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
