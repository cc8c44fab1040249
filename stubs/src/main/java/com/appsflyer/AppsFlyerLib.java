// Stand-in for AppsFlyer's SDK (AppsFlyer is an attribution service that can't be reached here):
// the launch and every event, with the additional data, are reported to the Android log under the
// tag "AppsFlyer"; the first launch and this install's id are kept in SharedPreferences.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Unlike the AppsFlyer SDK, which sends launches and events to its servers, this stub only writes
 * them to the Android log; init and trackEvent ignore their Context.
 */
public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private String appId;
    private String devKey;
    private AppsFlyerConversionListener listener;
    private Map<String, Object> additionalData = new HashMap<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public void startTracking(Context context) {
        SharedPreferences prefs = prefs(context);
        boolean firstLaunch = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        Log.i("AppsFlyer", "launch " + appId + " devKey=" + devKey + " uid=" + getAppsFlyerUID(context));
        if (listener != null) {
            // The conversion data here holds only is_first_launch, not the fuller attribution
            // fields the real SDK reports.
            Map<String, Object> conversionData = new HashMap<>();
            conversionData.put("is_first_launch", firstLaunch);
            listener.onConversionDataSuccess(conversionData);
        }
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", "event " + eventName + " " + eventValues + " additional " + additionalData);
    }

    public void setAdditionalData(HashMap<String, Object> customData) {
        additionalData = customData;
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = prefs(context);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + ThreadLocalRandom.current().nextLong(Long.MAX_VALUE);
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
    }
}
