// Stand-in for the HMS IAP environment check result (stubs/; not HUAWEI's code): billing is available; there is no carrier.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {

    /** There is no carrier billing here: always 0. */
    public int getCarrierId() {
        return 0;
    }
}
