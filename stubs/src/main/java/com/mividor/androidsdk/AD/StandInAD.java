// Stand-in for the ad network (an ad service that can't be reached here): loads mark an ad as
// loaded, each show puts a plain message on screen naming the format (an unloaded video or
// interstitial says so), and the banner is a plain bar at the bottom of the screen until closed.
package com.mividor.androidsdk.AD;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mividor.androidsdk.UAMain;
import com.unity3d.player.UnityPlayer;

public class StandInAD implements IAD {

    private TextView banner;
    private boolean rewardVideoLoaded;
    private boolean interstitialLoaded;

    @Override
    public void showSplasAD() {
        UAMain.showMessage("闪屏广告展示");
    }

    @Override
    public void showBannerAD() {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banner == null) {
                    banner = new TextView(activity);
                    banner.setText("Banner广告");
                    banner.setTextColor(Color.WHITE);
                    banner.setBackgroundColor(Color.DKGRAY);
                    banner.setGravity(Gravity.CENTER);
                    activity.addContentView(banner, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 150, Gravity.BOTTOM));
                }
                banner.setVisibility(TextView.VISIBLE);
            }
        });
    }

    @Override
    public void closeBannerAD() {
        if (banner != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    banner.setVisibility(TextView.GONE);
                }
            });
        }
    }

    @Override
    public void loadRewardVideoAD() {
        rewardVideoLoaded = true;
    }

    @Override
    public void showRewardVideoAD() {
        UAMain.showMessage(rewardVideoLoaded ? "视频广告展示" : "视频广告未加载");
        rewardVideoLoaded = false;
    }

    @Override
    public void LoadIADUnifiedInterstitialAD() {
        interstitialLoaded = true;
    }

    @Override
    public void showUnifiedInterstitialAD() {
        UAMain.showMessage(interstitialLoaded ? "插屏广告展示" : "插屏广告未加载");
        interstitialLoaded = false;
    }
}
