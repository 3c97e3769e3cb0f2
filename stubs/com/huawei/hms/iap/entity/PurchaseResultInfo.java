// Stand-in for the HMS IAP payment screen result (stubs/; not HUAWEI's code): a return code and, when paid, the purchase data and its signature.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    private final int returnCode;
    private final String inAppPurchaseData;
    private final String inAppDataSignature;

    public PurchaseResultInfo(int returnCode, String inAppPurchaseData, String inAppDataSignature) {
        this.returnCode = returnCode;
        this.inAppPurchaseData = inAppPurchaseData;
        this.inAppDataSignature = inAppDataSignature;
    }

    /** 0 when paid. */
    public int getReturnCode() {
        return returnCode;
    }

    /** The purchase data JSON when paid, else null. */
    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    /** The purchase data's signature when paid, else null. */
    public String getInAppDataSignature() {
        return inAppDataSignature;
    }
}
