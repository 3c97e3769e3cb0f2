// Stand-in for the HMS IAP client (stubs/; not HUAWEI's code): billing that answers unpaid unless a test pays.
package com.huawei.hms.iap;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.StandInTask;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.standin.StandIn;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Obtained from {@code Iap.getIapClient}. Task answers come later, on the main looper; calls fail
 * with IapApiException 60005 when there is no network.
 */
public class IapClient {
    /** Return code of a payment screen that was left without paying. */
    static final int CANCELLED = 60000;
    /** Status code for a product id that is not known. */
    static final int UNKNOWN_PRODUCT = 60001;
    /** Status code for a purchase token that is not a paid, unconsumed purchase. */
    static final int UNKNOWN_PURCHASE = 60002;
    /** Status code of a call that cannot reach the server: there is no network. */
    static final int NO_NETWORK = 60005;

    /** Action of the payment screen Intent (no activity in the app handles it). */
    static final String ACTION_PAY = "com.huawei.hms.iap.standin.PAY";
    /** String extra of the payment screen Intent: the purchase's token. */
    static final String EXTRA_PURCHASE_TOKEN = "com.huawei.hms.iap.standin.PURCHASE_TOKEN";
    /** Signature handed out with purchase data: nothing is signed here. */
    static final String SIGNATURE = "unsigned";

    private final Context context;

    IapClient(Context context) {
        this.context = context;
    }

    /** Succeeds whenever there is a network. */
    public Task<IsEnvReadyResult> isEnvReady() {
        if (!StandIn.online(context)) {
            return failure(NO_NETWORK, "no network");
        }
        return StandInTask.succeedLater(new IsEnvReadyResult());
    }

    /** Describes the products asked for; fails if none is asked for or one is not known. */
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        if (!StandIn.online(context)) {
            return failure(NO_NETWORK, "no network");
        }
        List<String> ids = req.getProductIds();
        if (ids == null || ids.isEmpty()) {
            return failure(UNKNOWN_PRODUCT, "no product asked for");
        }
        List<ProductInfo> infos = new ArrayList<>();
        synchronized (Iap.class) {
            for (String id : ids) {
                Iap.Product product = Iap.PRODUCTS.get(id);
                if (product == null) {
                    return failure(UNKNOWN_PRODUCT, "unknown product " + id);
                }
                infos.add(new ProductInfo(product.id, product.name));
            }
        }
        return StandInTask.succeedLater(new ProductInfoResult(infos));
    }

    /**
     * Starts an unpaid purchase of a known product. The answer's status has a resolution: the
     * payment screen Intent, which carries the purchase's token as an extra.
     */
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (!StandIn.online(context)) {
            return failure(NO_NETWORK, "no network");
        }
        String token = UUID.randomUUID().toString();
        synchronized (Iap.class) {
            Iap.Product product = Iap.PRODUCTS.get(req.getProductId());
            if (product == null) {
                return failure(UNKNOWN_PRODUCT, "unknown product " + req.getProductId());
            }
            Iap.PURCHASES.put(token, new Iap.Purchase(token, product, req.getDeveloperPayload()));
        }
        Intent payment = new Intent(ACTION_PAY).putExtra(EXTRA_PURCHASE_TOKEN, token);
        return StandInTask.succeedLater(new PurchaseIntentResult(new Status(0, payment)));
    }

    /**
     * Reads the payment screen's answer: return code 0 with the purchase data and signature if the
     * purchase behind {@code data} has been paid, else the cancelled code 60000 (or the code that
     * a test set with {@code Iap.answerUnpaidForTests}).
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        synchronized (Iap.class) {
            Iap.Purchase purchase = purchaseOf(data);
            if (purchase == null || !purchase.paid) {
                return new PurchaseResultInfo(purchase == null ? CANCELLED : purchase.unpaidCode, null, null);
            }
            return new PurchaseResultInfo(0, purchase.toJson(), SIGNATURE);
        }
    }

    /** Lists the paid, unconsumed purchases' data and signatures. */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        if (!StandIn.online(context)) {
            return failure(NO_NETWORK, "no network");
        }
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        synchronized (Iap.class) {
            for (Iap.Purchase purchase : Iap.PURCHASES.values()) {
                if (purchase.paid && !purchase.consumed) {
                    data.add(purchase.toJson());
                    signatures.add(SIGNATURE);
                }
            }
        }
        return StandInTask.succeedLater(new OwnedPurchasesResult(data, signatures));
    }

    /** Consumes the paid, unconsumed purchase with the request's token; fails for any other token. */
    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (!StandIn.online(context)) {
            return failure(NO_NETWORK, "no network");
        }
        synchronized (Iap.class) {
            Iap.Purchase purchase = req.getPurchaseToken() == null
                    ? null : Iap.PURCHASES.get(req.getPurchaseToken());
            if (purchase == null || !purchase.paid || purchase.consumed) {
                return failure(UNKNOWN_PURCHASE, "no paid, unconsumed purchase " + req.getPurchaseToken());
            }
            purchase.consumed = true;
        }
        return StandInTask.succeedLater(new ConsumeOwnedPurchaseResult());
    }

    /** The purchase whose token {@code intent} carries, or null. Callers hold the Iap.class lock. */
    static Iap.Purchase purchaseOf(Intent intent) {
        String token = intent == null ? null : intent.getStringExtra(EXTRA_PURCHASE_TOKEN);
        return token == null ? null : Iap.PURCHASES.get(token);
    }

    private static <T> Task<T> failure(int code, String message) {
        return StandInTask.failLater(new IapApiException(new Status(code), message));
    }
}
