// Stand-in for the HMS IAP purchase data (stubs/; not HUAWEI's code): parses a purchase-data JSON string.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase-data JSON string, as handed out by the IAP client: productId, productName,
 * developerPayload, purchaseToken, price (long), purchaseState (0 = paid) and consumptionState
 * (0 = not consumed).
 */
public class InAppPurchaseData {
    private final String productId;
    private final String productName;
    private final String developerPayload;
    private final String purchaseToken;
    private final long price;
    private final int purchaseState;
    private final int consumptionState;

    /** @throws JSONException if {@code json} is null, not JSON, or lacks one of the fields */
    public InAppPurchaseData(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("no purchase data");
        }
        JSONObject object = new JSONObject(json);
        productId = object.getString("productId");
        productName = object.getString("productName");
        developerPayload = object.getString("developerPayload");
        purchaseToken = object.getString("purchaseToken");
        price = object.getLong("price");
        purchaseState = object.getInt("purchaseState");
        consumptionState = object.getInt("consumptionState");
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPrice() {
        return price;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public int getConsumptionState() {
        return consumptionState;
    }
}
