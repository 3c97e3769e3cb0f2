// Stand-in for the HMS IAP entry point (stubs/; not HUAWEI's code): hands out IAP clients; holds the known products and purchases.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Billing that answers unpaid. No product and no purchase exists unless a test adds it with the
 * hooks below; nothing in the app calls them. State is shared by all clients in the process and
 * guarded by {@code Iap.class}.
 */
public final class Iap {
    /** Known products by id. */
    static final Map<String, Product> PRODUCTS = new LinkedHashMap<>();
    /** Purchases by token, in the order they were asked for. */
    static final Map<String, Purchase> PURCHASES = new LinkedHashMap<>();

    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return new IapClient(activity);
    }

    public static IapClient getIapClient(Context context) {
        return new IapClient(context);
    }

    /** For tests only: adds (or replaces) a known product. */
    public static void addProductForTests(String productId, String productName, long price) {
        synchronized (Iap.class) {
            PRODUCTS.put(productId, new Product(productId, productName, price));
        }
    }

    /**
     * For tests only: marks the purchase behind {@code paymentIntent} - the payment screen Intent
     * that createPurchaseIntent's status starts - as paid.
     *
     * @throws IllegalArgumentException if the Intent belongs to no purchase
     */
    public static void markPaidForTests(Intent paymentIntent) {
        synchronized (Iap.class) {
            Purchase purchase = IapClient.purchaseOf(paymentIntent);
            if (purchase == null) {
                throw new IllegalArgumentException("not a payment screen Intent: " + paymentIntent);
            }
            purchase.paid = true;
        }
    }

    /**
     * For tests only: the payment screen behind {@code paymentIntent}, while unpaid, answers
     * {@code returnCode} (for example -1, failed, or 60051, product already owned) instead of
     * the cancelled code 60000.
     *
     * @throws IllegalArgumentException if the Intent belongs to no purchase
     */
    public static void answerUnpaidForTests(Intent paymentIntent, int returnCode) {
        synchronized (Iap.class) {
            Purchase purchase = IapClient.purchaseOf(paymentIntent);
            if (purchase == null) {
                throw new IllegalArgumentException("not a payment screen Intent: " + paymentIntent);
            }
            purchase.unpaidCode = returnCode;
        }
    }

    /** For tests only: forgets all products and purchases. */
    public static void resetForTests() {
        synchronized (Iap.class) {
            PRODUCTS.clear();
            PURCHASES.clear();
        }
    }

    static final class Product {
        final String id;
        final String name;
        final long price;

        Product(String id, String name, long price) {
            this.id = id;
            this.name = name;
            this.price = price;
        }
    }

    static final class Purchase {
        final String token;
        final Product product;
        final String developerPayload;
        boolean paid;
        boolean consumed;
        /** What the payment screen answers while unpaid. */
        int unpaidCode = IapClient.CANCELLED;

        Purchase(String token, Product product, String developerPayload) {
            this.token = token;
            this.product = product;
            this.developerPayload = developerPayload == null ? "" : developerPayload;
        }

        String toJson() {
            try {
                JSONObject json = new JSONObject();
                json.put("productId", product.id);
                json.put("productName", product.name);
                json.put("developerPayload", developerPayload);
                json.put("purchaseToken", token);
                json.put("price", product.price);
                json.put("purchaseState", 0);
                json.put("consumptionState", consumed ? 1 : 0);
                return json.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
