/*
 * Wraps the AppsFlyer SDK for attribution logging and in-app event reporting. init stores the
 * activity and context, then sets the app id and starts the SDK with the dev key from PositionId
 * and a listener. The listener only shows conversion and attribution data as messages; after that,
 * tracking starts. The purchase, cancellation, custom-event and UID methods pass the stored
 * context to the SDK, so they depend on init having run. ReportEvent first turns a pipe-and-colon
 * string into event values through GetMap.
 */
package com.mividor.androidsdk.AppsFlyer;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.mividor.androidsdk.PositionId;
import com.mividor.androidsdk.UAMain;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyer {

    private Activity mActivity = null;
    private Context mContext = null;

    public void  init(Activity activity, Context context){
        mActivity = activity;
        mContext = context;
        InitAppsFlyer();
    }

    /**
     * AppsFlyer初始化
     */
    private void InitAppsFlyer() {

        // Each callback only shows what it receives through UAMain.showMessage, one message per
        // attribute or one per error text; nothing is stored or passed on to Unity.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                for (String attrName : map.keySet()) {
                    UAMain.showMessage( "attribute: " + attrName + " = " + map.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String s) {
                UAMain.showMessage( "error getting conversion data: " + s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                for (String attrName : map.keySet()) {
                    UAMain.showMessage("attribute: " + attrName + " = " + map.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String s) {
                UAMain.showMessage( "error onAttributionFailure : " + s);
            }

        };

        // setAppId and init with the listener run before startTracking, and all three use the
        // context given to init.
        AppsFlyerLib.getInstance().setAppId("com.example.game");
        AppsFlyerLib.getInstance().init(PositionId.AF_DEV_KEY, conversionListener, mContext);
        AppsFlyerLib.getInstance().startTracking(mContext);

    }

    /**
     * 记录充值
     */
    public void jilushouru(String af_revenue, String af_content_type, String af_content_id,
                           String af_currency, String order_id, String af_receipt_id, String af_quantity) {
        // All seven values go in as strings, revenue and quantity included, so a call with "9.99"
        // and "1" sends af_revenue "9.99" and af_quantity "1" under the af_purchase event.
        Map<String, Object> afmap = new HashMap<>();
        afmap.put("af_revenue", af_revenue);
        afmap.put("af_content_type", af_content_type);
        afmap.put("af_content_id", af_content_id);
        afmap.put("af_currency", af_currency);
        afmap.put("order_id", order_id);
        afmap.put("af_receipt_id", af_receipt_id);
        afmap.put("af_quantity", af_quantity);
        AppsFlyerLib.getInstance().trackEvent(mContext, "af_purchase", afmap);
    }

    /**
     * 取消充值
     */
    public void jilufushouru(String af_revenue, String af_content_type, String af_content_id,
                             String af_currency, String order_id, String af_receipt_id, String af_quantity) {
        // Same seven fields as jilushouru, sent as the custom event cancel_purchase; the revenue
        // string is passed as given, with no change of sign.
        Map<String, Object> afmap = new HashMap<>();
        afmap.put("af_revenue", af_revenue);
        afmap.put("af_content_type", af_content_type);
        afmap.put("af_content_id", af_content_id);
        afmap.put("af_currency", af_currency);
        afmap.put("order_id", order_id);
        afmap.put("af_receipt_id", af_receipt_id);
        afmap.put("af_quantity", af_quantity);
        AppsFlyerLib.getInstance().trackEvent(mContext, "cancel_purchase", afmap);
    }

    /**
     * AppsFlyer事件上报，参数格式 "key1:v1|key2:v2"
     */

    public void ReportEvent(String eventName, String keyValues) {
        // For "level:5|class:mage" this sends eventName with the values {level=5, class=mage}; an
        // empty string sends the event with an empty map.
        Map eventValues = GetMap(keyValues);
        if (eventValues!=null) {
            UAMain.unityLog("输出MAP"+eventValues.toString());
            AppsFlyerLib.getInstance().trackEvent(mContext, eventName, eventValues);

        }

    }

    /**
     * AppsFlyer SetAdditionalData
     */

    public void SetAdditionalData(String key, String value) {
        // A new one-entry map is built on each call, so each call sends only this one pair.
        HashMap<String, Object> additionalData = new HashMap<>();
        additionalData.put(key, value);
        AppsFlyerLib.getInstance().setAdditionalData(additionalData);
    }

    /**获取UID*/
    public String GetAppsFlayerUID(){
        // Needs the context stored by init.
        return AppsFlyerLib.getInstance().getAppsFlyerUID(mContext);
    }

    /**
     * 将 "key1:v1|key2:v2" 格式的字符串转换为Map
     */
    private Map GetMap(String keyValues) {
        // Pipes separate pairs and colons separate key from value, so "level:5|class:mage" becomes
        // {level=5, class=mage}. A pair without a colon is skipped, so an empty string gives an
        // empty map, and "tag:" gives an empty value. Text after a second colon is dropped, and a
        // repeated key keeps its last value.
        String[] pairs = keyValues.split("\\|");
        Map map = new HashMap();
        for (String keyValue : pairs) {
            String[] keyAndValue = keyValue.split(":", -1);
            if (keyAndValue.length > 1) {
                map.put(keyAndValue[0], keyAndValue[1]);
            }
        }
        return map;
    }
}
