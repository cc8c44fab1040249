/*
 * Wraps the Play Billing client to buy and consume one-time in-app products and report the results
 * to the Unity layer through UAMain. init builds and connects the client on the UI thread.
 * recharge queries SKU details and launches the purchase flow, and Play answers through
 * mPurchasesUpdatedListener, which consumes each completed purchase; once consumption succeeds,
 * uploadToServer sends its data to Unity. When an item is already owned, queryHistory consumes
 * each returned history record the same way, and addOrder runs that recovery on demand. All paths
 * share the one mBillingClient, which must exist before recharge, getPrice or release are called.
 */
package com.mividor.androidsdk.Google;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.mividor.androidsdk.UAMain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//Google 支付服务对象
public class GooglePlay
{
    private String mOrderID;
    private int mPayTest;
    private Activity mActivity = null;
    private Context mContext = null;
    private String mConsume = "0";//0:正常购买  1:历史订单   2:消耗型
    private String m_PriceList;
    /**
     * 标识服务是否已连接
     **/
    private boolean mIsServiceConnected = false;
    /**
     * SKU chosen by the latest recharge call; the asynchronous details callback reads it, so a
     * second recharge before that callback arrives changes which SKU gets launched.
     */
    private String purchaseId;
    private BillingClient mBillingClient;

    /**
     * 如有新的购买，回调对象
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener()
    {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
        {
            // The purchase branch runs only for a non-empty list; a non-empty list with a non-OK
            // code does nothing, and an OK code with an empty list reaches the switch but matches
            // no case.
            if (purchases != null && purchases.size() > 0)
            {
                int purchaseCode = billingResult.getResponseCode();
                if (purchaseCode == BillingClient.BillingResponseCode.OK)
                {
                    for (Purchase purchase : purchases)
                    {
                        // Purchases still pending are skipped, so only completed ones are consumed
                        // and reported.
                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                        {
                            continue;
                        }
                        // Consumption is requested with "0" as isNormalPurchase, which is the
                        // value uploadToServer forwards, independent of this field.
                        mConsume = "2";
                        consume(purchase.getSku(), purchase.getPurchaseToken(), "0", purchase.getOrderId(), purchase.getOriginalJson());
                    }
                }
            }
            else
            {           //取消、错误、已消耗型未完成消耗等各种情景枚举类
                // Each listed code shows a local message and sends its numeric code to Unity as
                // GooglePlayError; codes not listed produce no message or callback.
                switch (billingResult.getResponseCode())
                {
                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        UAMain.showMessage("服务连接超时");
                        UAMain.callUnity("GooglePlayError", String.valueOf(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED));
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                        UAMain.showMessage("服务未连接");
                        UAMain.callUnity("GooglePlayError", String.valueOf(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED));
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                        UAMain.showMessage("服务连接超时");
                        UAMain.callUnity("GooglePlayError", String.valueOf(BillingClient.BillingResponseCode.SERVICE_TIMEOUT));
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        UAMain.showMessage("服务不可用");
                        UAMain.callUnity("GooglePlayError", String.valueOf(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE));
                        break;
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        UAMain.showMessage("购买不可用");
                        UAMain.callUnity("GooglePlayError", String.valueOf(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE));
                        break;
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        UAMain.showMessage("用户取消");
                        UAMain.callUnity("GooglePlayError", String.valueOf(BillingClient.BillingResponseCode.USER_CANCELED));
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED://未消耗掉，再查一次历史
                        UAMain.showMessage("未消耗掉");
                        UAMain.callUnity("GooglePlayError", String.valueOf(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED));
                        // Recovery path: the owned purchase is found again through history and
                        // consumed, so the product can be bought again.
                        mConsume = "1";
                        queryHistory();
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        UAMain.showMessage("不可购买");
                        UAMain.callUnity("GooglePlayError", String.valueOf(BillingClient.BillingResponseCode.ITEM_NOT_OWNED));
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        UAMain.showMessage("商品不存在");
                        UAMain.callUnity("GooglePlayError", String.valueOf(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE));
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        UAMain.showMessage("提供给 API 的无效参数");
                        UAMain.callUnity("GooglePlayError", String.valueOf(BillingClient.BillingResponseCode.DEVELOPER_ERROR));
                        break;
                    case BillingClient.BillingResponseCode.ERROR:
                        UAMain.showMessage("错误");
                        UAMain.callUnity("GooglePlayError", String.valueOf(BillingClient.BillingResponseCode.ERROR));
                        break;
                }
            }
        }
    };

    /**
     * 初始化
     *
     * @param activity
     */
    public void init(Activity activity, Context context)
    {
        // Both references are stored before the UI-thread task runs, because InitGooglePlay builds
        // the client from mActivity.
        mActivity = activity;
        mContext = context;
        // runOnUiThread runs the task at once if the caller is already on the UI thread and posts
        // it otherwise, so mBillingClient may still be null when init returns.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                InitGooglePlay();
            }
        });
    }

    void InitGooglePlay()
    {
        // A new client replaces any earlier one on every call, including the reconnect calls made
        // from disconnect handlers.
        mBillingClient = BillingClient.newBuilder(mActivity)
                .setListener(mPurchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        // A freshly built client has not connected yet, so this branch is the one normally taken.
        if (!mBillingClient.isReady())
        {
            mBillingClient.startConnection(new BillingClientStateListener()
            {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult)
                {
                    if (billingResult != null)
                    {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK)
                        {
                            UAMain.showMessage("谷歌支付准备就绪" + " The BillingClient is ready. You can query purchases here");
                            getLTOrderID();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected()
                {
                    // The first disconnect sets the flag and rebuilds the client; later
                    // disconnects only log, so this listener retries once. The flag is also
                    // written by startServiceConnection's listener, so that path affects the retry
                    // budget here.
                    if (!mIsServiceConnected)
                    {
                        mIsServiceConnected = true;
                        InitGooglePlay(); // Google Play services to reconnect.
                    }
                    else
                    {
                        UAMain.unityLog("客户端丢失连接");
                    }
                }
            });
        }
        else
        {
            UAMain.showMessage("谷歌支付未准备就绪");
        }
    }

    public void recharge(String itemid)
    {
        // When the client is not ready, the call returns without any callback to Unity.
        if (mBillingClient.isReady())
        {
            purchaseId = itemid;
            List<String> skuList = new ArrayList<>();
            skuList.add(purchaseId);
            // The query asks for the "Gyyx" SKU too, but only the detail whose SKU equals
            // purchaseId launches a flow.
            skuList.add("Gyyx");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener()
            {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
                {
                    // A failed query or a null list ends the purchase silently; the loop also does
                    // nothing when the requested SKU is not returned.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null)
                    {
                        for (SkuDetails skuDetails : skuDetailsList)
                        {
                            String sku = skuDetails.getSku();
                            if (purchaseId.equals(sku))
                            {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build();
                                // The result of the flow arrives later in
                                // mPurchasesUpdatedListener, not here.
                                mBillingClient.launchBillingFlow(mActivity, flowParams);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 消耗商品
     **/
    private void consume(final String sku, final String purchaseToken, final String isNormalPurchase, final String orderId, final String originalJson)
    {
        // Consumption is keyed only by the token; the other parameters are kept for the report
        // sent after success.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener()
        {
            //消耗成功回调告知服务器皆为处理完成
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken)
            {
                // Only a successful consume is reported; on failure the purchase stays owned and
                // can be recovered later through queryHistory.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    uploadToServer(sku, purchaseToken, isNormalPurchase, mPayTest, orderId, originalJson);
                }
            }
        });
    }

    /**
     * 历史订单查询
     **/
    private void queryHistory()
    {
        // Every in-app history record returned is consumed, not just the SKU that triggered the
        // recovery, and each is reported with "1" and an empty order ID.
        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener()
        {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list)
            {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null)
                {
                    for (PurchaseHistoryRecord purchaseHistoryRecord : list)
                    {
                        consume(purchaseHistoryRecord.getSku(), purchaseHistoryRecord.getPurchaseToken(), "1", "", purchaseHistoryRecord.getOriginalJson());
                    }
                }
            }
        });
    }

    /**
     * 商品价格查询
     **/

    public String getPrice(String commodityCode)
    {
        // Reset on each call, so an empty code string returns an empty string synchronously.
        m_PriceList = "";
        if (commodityCode.isEmpty())
        {
            return m_PriceList;
        }
        List<String> skuList = new ArrayList<>();
        // The pipe is escaped because split takes a regular expression; for example
        // "coin_a|coin_b" gives two SKUs, while an unescaped "|" would split between every
        // character.
        String[] codeList = commodityCode.split("\\|");
        for (String code : codeList)
        {
            skuList.add(code);
        }
        // If the client is not ready, no query runs and Unity never receives
        // GoogleCommodityPriceInQuire, although the same message string is still returned.
        if (mBillingClient.isReady())
        {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener()
            {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
                {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null)
                    {
                        // Each SKU gets its own key holding its formatted price, while
                        // OriginalJson, OriginalPrice and PriceCurrencyCode are shared keys; with
                        // two SKUs A and B the result holds A, B and the three shared keys filled
                        // from B, the last one in the list.
                        JSONObject jsonObject = new JSONObject();
                        for (SkuDetails skuDetails : skuDetailsList)
                        {

                            String price = skuDetails.getPrice();
                            String sku = skuDetails.getSku();
                            String originalJson = skuDetails.getOriginalJson();
                            String originalPrice = skuDetails.getOriginalPrice();
                            String priceCurrencyCode = skuDetails.getPriceCurrencyCode();
                            try
                            {
                                UAMain.unityLog("有该商品信息添加一个 sku:" + sku + "price:" + price);
                                jsonObject.put(sku, price);
                                jsonObject.put("OriginalJson", originalJson);
                                jsonObject.put("OriginalPrice", originalPrice);
                                jsonObject.put("PriceCurrencyCode", priceCurrencyCode);
                            }
                            catch (JSONException e)
                            {
                                // A failed put is printed and skipped, and the loop goes on with
                                // the next SKU.
                                e.printStackTrace();
                            }
                        }
                        // The field is updated only here, on the billing callback, after getPrice
                        // has already returned.
                        m_PriceList = jsonObject.toString();
                        UAMain.unityLog("输出商品查询结果" + m_PriceList);
                        UAMain.callUnity("GoogleCommodityPriceInQuire", m_PriceList);
                    }
                }
            });
        }
        // The return value is always this fixed notice for non-empty input; the actual prices come
        // only through the Unity callback.
        return "查询结果在GoogleCommodityPriceInQuire回调方法中查看";
    }

    //支付结果码
    public interface BillingResponseCode
    {
        /**
         * Local numeric copies of the response codes; the listener above switches on the library's
         * own BillingClient constants, not on these.
         */
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /**
     * 服务器上传校验
     *
     * @param sku
     * @param purchaseToken
     * @param isNormalPurchase
     */
    private void uploadToServer(String sku, String purchaseToken, String isNormalPurchase, int payTest, String orderId, String originalJson)
    {

        try
        {
            // The five purchase fields are packed into one JSON string so Unity receives them in a
            // single GooglePlayInfoReturn call.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("sku", sku);
            jsonObject.put("purchaseToken", purchaseToken);
            jsonObject.put("isNormalPurchase", isNormalPurchase);
            jsonObject.put("orderId", orderId);
            jsonObject.put("originalJson", originalJson);
            UAMain.callUnity("GooglePlayInfoReturn", jsonObject.toString());
        }
        catch (JSONException e)
        {
            // On a JSON error nothing is sent to Unity, even though the purchase was already
            // consumed.
            e.printStackTrace();
        }
    }

    /**
     * 释放
     */
    void release()
    {
        // The connection is ended only when the client reports ready; like recharge, this needs
        // mBillingClient to have been built first.
        if (mBillingClient.isReady())
        {
            mBillingClient.endConnection();
        }
    }

    public void addOrder()
    {
        // With no client yet, one is built and connected and history is queried after setup
        // succeeds; an existing client that is not ready gets no query and no retry.
        if (mBillingClient == null)
        {
            mBillingClient = BillingClient.newBuilder(mActivity).setListener(mPurchasesUpdatedListener)
                    .enablePendingPurchases().build();
            mBillingClient.startConnection(new BillingClientStateListener()
            {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult)
                {
                    if (billingResult != null)
                    {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK)
                        {
                            queryHistory();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected()
                {
                    // Same single-retry rule as InitGooglePlay, sharing the same flag, and the
                    // retry goes through InitGooglePlay, which does not query history.
                    if (!mIsServiceConnected)
                    {
                        mIsServiceConnected = true;
                        InitGooglePlay(); // Google Play services to reconnect.
                    }
                    else
                    {
                        UAMain.unityLog("客户端丢失连接");
                    }
                }
            });
        }
        else if (mBillingClient.isReady())
        {
            queryHistory();
        }
    }

    private void startServiceConnection()
    {
        executeServiceRequest(new Runnable()
        {
            @Override
            public void run()
            {
                // Here the flag means connected: it is set on successful setup and cleared on
                // disconnect, the opposite of how the other listeners use it.
                mBillingClient = BillingClient.newBuilder(mActivity)
                        .setListener(mPurchasesUpdatedListener)
                        .enablePendingPurchases()
                        .build();
                if (!mBillingClient.isReady())
                {
                    mBillingClient.startConnection(new BillingClientStateListener()
                    {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult)
                        {
                            if (billingResult != null)
                            {
                                int responseCode = billingResult.getResponseCode();
                                if (responseCode == BillingClient.BillingResponseCode.OK)
                                {
                                    mIsServiceConnected = true;
                                }
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected()
                        {
                            mIsServiceConnected = false;
                        }
                    });
                }
                else
                {
                    UAMain.showMessage("谷歌支付未准备就绪");
                }
            }
        });
    }

    private void executeServiceRequest(Runnable runnable)
    {
        // When the flag is clear, InitGooglePlay runs instead of the runnable, and the runnable
        // itself is not run later.
        if (mIsServiceConnected)
        {
            runnable.run();
        }
        else
        {
            InitGooglePlay();
        }
    }

    /**
     * Called after setup succeeds in InitGooglePlay; its body does nothing.
     */
    private void getLTOrderID()
    {

    }
}
