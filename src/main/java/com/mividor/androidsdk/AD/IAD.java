/*
 * Ad operations that a backend supplies; ADManager forwards each of its public ad calls to the
 * matching method here.
 */
package com.mividor.androidsdk.AD;

public interface IAD {

    /**闪屏广告*/
    void showSplasAD();
    /**展示BannerAD广告*/
    void showBannerAD();
    /**关闭BannerAD广告*/
    void closeBannerAD();
    /**加载视频广告*/
    void loadRewardVideoAD();
    /**展示视频广告*/
    void showRewardVideoAD();
    /**加载插屏广告*/
    void LoadIADUnifiedInterstitialAD();
    /**展示插屏广告*/
    void showUnifiedInterstitialAD();
}
