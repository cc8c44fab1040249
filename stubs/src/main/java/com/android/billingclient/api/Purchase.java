// Stand-in for Google Play Billing (billing can't be reached here): a paid purchase, owned until it is consumed.
package com.android.billingclient.api;

public class Purchase extends PurchaseHistoryRecord {

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String orderId;
    boolean consumed;

    Purchase(String sku, String orderId, String purchaseToken) {
        super(sku, purchaseToken);
        this.orderId = orderId;
    }

    /**
     * This is always PURCHASED here, while the real one can be PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getOrderId() {
        return orderId;
    }
}
