/*
 * Checks that launching UAMain starts AppsFlyer and Google Play billing, seen through their
 * toasts, and that callUnity delivers a message to the named method of the AndroidSDK object.
 */
package com.mividor.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class UAMainTest extends UAMainTestBase {

    @Test
    public void startInitialisesEveryBridge() {
        assertTrue(ShadowToast.showedToast("attribute: is_first_launch = true"));
        assertTrue(ShadowToast.showedToast("谷歌支付准备就绪 The BillingClient is ready. You can query purchases here"));
        UAMain.callUnity("Ping", "pong");
        assertEquals(Collections.singletonList("pong"), unity("Ping"));
    }
}
