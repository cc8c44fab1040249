// Stand-in for Google Play Billing's client (billing can't be reached here): a store kept in memory.
// Its catalogue is filled by the example or a test (addProduct). A billing flow is unpaid (the
// player cancels) unless a test's own call to payNextFlow lets the next one be paid; a paid flow
// makes a PURCHASED purchase with a new order id and token, owned until it is consumed.
// Every listener is answered at once, on the calling thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import com.mividor.androidsdk.Google.GooglePlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    /** The codes that GooglePlay.BillingResponseCode lists. */
    public interface BillingResponseCode extends GooglePlay.BillingResponseCode {
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static final Map<String, SkuDetails> catalogue = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static boolean nextFlowPaid;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Puts a product in the store's catalogue. */
    public static void addProduct(String sku, String price, String currencyCode) {
        catalogue.put(sku, new SkuDetails(sku, price, currencyCode));
    }

    /** Lets the next billing flow be paid: for a test's own call only. */
    public static void payNextFlow() {
        nextFlowPaid = true;
    }

    /**
     * The context is ignored in this stub, while the real client uses it to reach the Play Store
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            if (catalogue.containsKey(sku)) {
                found.add(catalogue.get(sku));
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        List<Purchase> bought = null;
        int code = BillingResponseCode.USER_CANCELED;
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals(sku) && !purchase.consumed) {
                code = BillingResponseCode.ITEM_ALREADY_OWNED;
            }
        }
        if (code == BillingResponseCode.USER_CANCELED && nextFlowPaid) {
            nextFlowPaid = false;
            Purchase purchase = new Purchase(sku, "GPA." + UUID.randomUUID(), UUID.randomUUID().toString());
            purchases.add(purchase);
            bought = Collections.singletonList(purchase);
            code = BillingResponseCode.OK;
        }
        BillingResult result = new BillingResult(code);
        listener.onPurchasesUpdated(result, bought);
        return result;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken) && !purchase.consumed) {
                purchase.consumed = true;
                code = BillingResponseCode.OK;
            }
        }
        responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken);
    }

    /**
     * This lists every purchase and ignores skuType, while Google Play Billing gives only the most
     * recent purchase per product of the asked type.
     */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        responseListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK),
                new ArrayList<PurchaseHistoryRecord>(purchases));
    }
}
