/*
 * Checks the ADManager singleton after it is initialised with a JSON whose adEnum is a numeric
 * string. Each ad format must announce itself, either with a toast or with a banner view. A video
 * shown before it is loaded must toast that it is not loaded, and a non-numeric adEnum must make
 * init throw NumberFormatException.
 */
package com.mividor.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mividor.androidsdk.AD.ADManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ADManagerTest extends UAMainTestBase {

    private static ADManager init(String adEnum) throws Exception {
        // getInstance returns one shared instance, so every test runs init on it again.
        ADManager ad = ADManager.getInstance();
        ad.init(new JSONObject().put("adEnum", adEnum));
        return ad;
    }

    @Test
    public void everyFormatIsShown() throws Exception {
        ADManager ad = init("1");
        ad.showSplasAD();
        assertEquals("闪屏广告展示", ShadowToast.getTextOfLatestToast());
        ad.showBannerAD();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The banner is expected as the last child of the content view, added on top of Unity's
        // own views.
        TextView banner = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Banner广告", banner.getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        ad.closeBannerAD();
        assertEquals(View.GONE, banner.getVisibility());
        // Video and interstitial ads are loaded before they are shown; unloadedVideoSaysSo shows
        // the toast that appears without a load.
        ad.loadRewardVideoAD();
        ad.showRewardVideoAD();
        assertEquals("视频广告展示", ShadowToast.getTextOfLatestToast());
        ad.LoadIADUnifiedInterstitialAD();
        ad.showUnifiedInterstitialAD();
        assertEquals("插屏广告展示", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unloadedVideoSaysSo() throws Exception {
        init("1").showRewardVideoAD();
        assertEquals("视频广告未加载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nonNumericAdEnumIsRefused() {
        assertThrows(NumberFormatException.class, () -> init("splash"));
    }
}
