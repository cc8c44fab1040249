/*
 * Drives the AppsFlyer wrapper of the launched activity and reads what it reports from logs tagged
 * AppsFlyer. A report reads "event <name> {key=value,...}" and ends with "additional {...}". The
 * tests cover the first-launch attribute, purchase and cancel events, how a custom event's value
 * string becomes a map, and that the UID stays the same.
 */
package com.mividor.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AppsFlyerTest extends UAMainTestBase {

    private static String lastReport() {
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("AppsFlyer");
        // The newest AppsFlyer log is the latest report; the call throws if nothing has been
        // logged yet.
        return reports.get(reports.size() - 1).msg;
    }

    @Test
    public void conversionDataTellsFirstLaunchApart() {
        assertTrue(ShadowToast.showedToast("attribute: is_first_launch = true"));
        // The launch in setup toasts true, and a second UAMain built in the same test must toast
        // false, so the first-launch state outlives the first activity.
        Robolectric.buildActivity(UAMain.class).setup();
        assertTrue(ShadowToast.showedToast("attribute: is_first_launch = false"));
    }

    @Test
    public void purchaseIsReported() {
        // The seven strings map in order to revenue, content type, content id, currency, order id,
        // receipt id and quantity.
        main.appsFlyer.jilushouru("0.99", "gem", "gem_60", "USD", "o-1", "r-1", "1");
        String report = lastReport();
        assertTrue(report, report.startsWith("event af_purchase {"));
        for (String value : new String[] {"af_revenue=0.99", "af_content_type=gem", "af_content_id=gem_60",
                "af_currency=USD", "order_id=o-1", "af_receipt_id=r-1", "af_quantity=1"}) {
            assertTrue(report, report.contains(value));
        }
    }

    @Test
    public void cancelledPurchaseIsReported() {
        main.appsFlyer.jilufushouru("0.99", "gem", "gem_60", "USD", "o-2", "r-2", "1");
        assertTrue(lastReport().startsWith("event cancel_purchase {"));
        assertTrue(lastReport().contains("order_id=o-2"));
    }

    @Test
    public void customEventCarriesItsMapAndTheAdditionalData() {
        main.appsFlyer.SetAdditionalData("channel", "google");
        // Pairs are split on "|" and each key from its value on ":", so "level:5|class:mage"
        // becomes level=5 and class=mage; the SetAdditionalData pair follows the map under
        // additional.
        main.appsFlyer.ReportEvent("level_up", "level:5|class:mage");
        String report = lastReport();
        assertTrue(report, report.startsWith("event level_up {"));
        assertTrue(report, report.contains("level=5") && report.contains("class=mage"));
        assertTrue(report, report.endsWith("additional {channel=google}"));
    }

    @Test
    public void repeatedKeyKeepsItsLastValueAndSecondColonIsDropped() {
        // A later duplicate key overwrites an earlier one, so item ends as b, and only the first
        // two colon parts count, so "cost:5:gold" keeps cost=5.
        main.appsFlyer.ReportEvent("shop", "item:a|item:b|cost:5:gold");
        String report = lastReport();
        assertTrue(report, report.contains("item=b") && report.contains("cost=5"));
        assertTrue(report, !report.contains("item=a") && !report.contains("gold"));
    }

    @Test
    public void emptyValueOrPairWithoutColonIsStillReported() {
        // An empty string gives an empty map, a pair without a colon ("item") is dropped, and
        // "tag:" keeps the key with an empty value.
        main.appsFlyer.ReportEvent("open", "");
        assertTrue(lastReport(), lastReport().startsWith("event open {} additional"));
        main.appsFlyer.ReportEvent("shop", "item|cost:5|tag:");
        assertTrue(lastReport(), lastReport().startsWith("event shop {") && lastReport().contains("cost=5"));
        assertTrue(lastReport(), lastReport().contains("tag=") && !lastReport().contains("item"));
    }

    @Test
    public void uidIsMadeOncePerInstall() {
        String uid = main.appsFlyer.GetAppsFlayerUID();
        // The UID is two runs of digits joined by a hyphen, and a second call returns the same
        // string.
        assertTrue(uid, uid.matches("\\d+-\\d+"));
        assertEquals(uid, main.appsFlyer.GetAppsFlayerUID());
    }
}
