// Stand-in for the HMS IAP environment check result (stubs/; not HUAWEI's code): billing is available.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
