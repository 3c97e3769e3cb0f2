// Stand-in for the HMS IAP product description (stubs/; not HUAWEI's code): a product's id and name.
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private final String productId;
    private final String productName;

    public ProductInfo(String productId, String productName) {
        this.productId = productId;
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }
}
