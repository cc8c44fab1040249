// Stand-in for Google Play Billing (billing can't be reached here): the consume call's listener.
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
