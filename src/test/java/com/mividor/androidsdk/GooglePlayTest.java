/*
 * Exercises the GooglePlay bridge against the in-memory billing client, where each test adds its
 * own products and a flow is unpaid unless payNextFlow comes first. Purchase reports reach
 * GooglePlayInfoReturn as JSON with sku, orderId, purchaseToken, originalJson and
 * isNormalPurchase. That field is "0" for a flow paid just now and "1" for a purchase found in
 * history. Errors reach GooglePlayError as a response code, and prices reach
 * GoogleCommodityPriceInQuire.
 */
package com.mividor.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetailsParams;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GooglePlayTest extends UAMainTestBase {

    /** Reports of this sku that reached the game. */
    private static List<JSONObject> reports(String sku) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        // Every GooglePlayInfoReturn message must be JSON with a sku field, otherwise parsing or
        // getString throws.
        for (String message : unity("GooglePlayInfoReturn")) {
            JSONObject report = new JSONObject(message);
            if (report.getString("sku").equals(sku)) {
                found.add(report);
            }
        }
        return found;
    }

    /** A paid purchase that the game never consumed, as after a crash in the middle of a purchase. */
    private void ownUnconsumed(final String sku) {
        BillingClient.addProduct(sku, "US$4.99", "USD");
        BillingClient.payNextFlow();
        // A separate client with an empty listener records the paid purchase in the shared
        // purchase list, so the bridge never sees it and never consumes it. Every listener is
        // answered at once, so the purchase exists when this method returns.
        final BillingClient client = BillingClient.newBuilder(main).setListener((result, purchases) -> { }).build();
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(sku)).build(),
                (result, details) -> client.launchBillingFlow(main,
                        BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build()));
    }

    @Test
    public void paidRechargeIsConsumedAndReported() throws Exception {
        BillingClient.addProduct("gem_60", "US$0.99", "USD");
        BillingClient.payNextFlow();
        main.googlePlay.recharge("gem_60");
        JSONObject report = reports("gem_60").get(0);
        // "0" marks a purchase delivered by the flow itself; the client makes each order id start
        // with "GPA.".
        assertEquals("0", report.getString("isNormalPurchase"));
        assertTrue(report.getString("orderId").startsWith("GPA."));
        String token = report.getString("purchaseToken");
        // The token inside originalJson must match the reported one.
        assertEquals(token, new JSONObject(report.getString("originalJson")).getString("purchaseToken"));
    }

    @Test
    public void unpaidRechargeGivesTheCancelCode() throws Exception {
        BillingClient.addProduct("gem_300", "US$4.99", "USD");
        main.googlePlay.recharge("gem_300");
        // Without payNextFlow the flow ends as cancelled: the game gets the code "1" and no
        // purchase report.
        assertEquals(Collections.singletonList("1"), unity("GooglePlayError"));
        assertTrue(reports("gem_300").isEmpty());
    }

    @Test
    public void alreadyOwnedItemIsConsumedFromHistory() throws Exception {
        ownUnconsumed("gem_980");
        main.googlePlay.recharge("gem_980");
        // The flow answers already-owned, sent as "7", and the purchase is then found in history
        // and reported with isNormalPurchase "1".
        assertEquals(Collections.singletonList("7"), unity("GooglePlayError"));
        assertEquals("1", reports("gem_980").get(0).getString("isNormalPurchase"));
    }

    @Test
    public void pricesOfKnownSkusReachTheGame() throws Exception {
        BillingClient.addProduct("gem_60", "US$0.99", "USD");
        BillingClient.addProduct("gem_300", "US$4.99", "USD");
        // An empty sku string returns "" and sends nothing to the game.
        assertEquals("", main.googlePlay.getPrice(""));
        assertTrue(unity("GoogleCommodityPriceInQuire").isEmpty());
        // Skus are split on "|"; an unknown sku is left out of the JSON, and the currency code is
        // added under PriceCurrencyCode.
        main.googlePlay.getPrice("gem_60|gem_300|unknown");
        JSONObject prices = new JSONObject(unity("GoogleCommodityPriceInQuire").get(0));
        assertEquals("US$0.99", prices.getString("gem_60"));
        assertEquals("US$4.99", prices.getString("gem_300"));
        assertEquals("USD", prices.getString("PriceCurrencyCode"));
        assertTrue(!prices.has("unknown"));
    }

    @Test
    public void restoreReportsEachStillOwnedItemOnce() throws Exception {
        ownUnconsumed("card_month");
        main.googlePlay.addOrder();
        // The history still lists the purchase after it is consumed, so a single report means the
        // second restore does not report it again.
        main.googlePlay.addOrder();
        assertEquals(1, reports("card_month").size());
        assertEquals("1", reports("card_month").get(0).getString("isNormalPurchase"));
    }
}
