// Stand-in for the HMS IAP consume result (stubs/; not HUAWEI's code): the purchase was consumed.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
