// Stand-in for AppsFlyer's conversion listener (AppsFlyer is an attribution service that can't be
// reached here): the callbacks that AppsFlyerLib's stand-in answers.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {

    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
