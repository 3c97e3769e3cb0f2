// Stand-in for the HMS IAP owned-purchases query (stubs/; not HUAWEI's code): the price type asked about.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
