/*
 * Keeps one lazily created manager that forwards each splash, banner, rewarded-video and
 * interstitial ad call to a single ad backend. init must run first: it needs adEnum as a numeric
 * string, logs the parsed number and sets the backend. Until then, every forwarding call throws a
 * NullPointerException because the backend is still null.
 */
package com.mividor.androidsdk.AD;

import com.mividor.androidsdk.UAMain;

import org.json.JSONException;
import org.json.JSONObject;

public class ADManager {

    private static ADManager _instance;
    private IAD _ad;

    private ADManager() {}

    public static ADManager getInstance() {
        if (_instance == null) {
            _instance = new ADManager();
        }
        return _instance;
    }

    public void init(JSONObject data) throws JSONException {
        int adEnum = Integer.parseInt(data.getString("adEnum"));
        UAMain.unityLog("调用了初始化方法 ："+adEnum);
        // The backend chosen is the same whatever number adEnum holds.
        _ad = new StandInAD();
    }

    /**闪屏广告*/
    public void showSplasAD() {
        _ad.showSplasAD();
    }

    /**展示BannerAD广告*/
    public void showBannerAD(){
        _ad.showBannerAD();
    }

    /**关闭BannerAD广告*/
    public void closeBannerAD(){
        _ad.closeBannerAD();
    }

    /**加载视频广告*/
    public void loadRewardVideoAD(){
        _ad.loadRewardVideoAD();
    }

    /**展示视频广告*/
    public void showRewardVideoAD(){
        _ad.showRewardVideoAD();
    }

    /**加载插屏广告*/
    public void LoadIADUnifiedInterstitialAD(){
        _ad.LoadIADUnifiedInterstitialAD();
    }

    /**展示插屏广告*/
    public void showUnifiedInterstitialAD(){
        _ad.showUnifiedInterstitialAD();
    }
}
