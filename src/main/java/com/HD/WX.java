/*
 * Wraps the WeChat open SDK for login, payment, image sharing and an installed check. Each public
 * method first calls CheckAPI, which lazily builds one shared IWXAPI from the app ID in the
 * manifest. Requests are then handed to that API, and any replies come back through the SDK and
 * not through these methods.
 */
package com.HD;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WX {
    private static IWXAPI api;
    public static String APP_ID;
    /**
     * Runs its setup only while api is null, so the app ID and context of the first call are kept
     * for the life of the process.
     */
    static void CheckAPI(Context pActivity) {
        if(api == null) {
            // Any failure here, such as missing meta-data, is swallowed and leaves APP_ID
            // unchanged, possibly null or the empty default, yet the API is still created below.
            try {
                ApplicationInfo appInfo = pActivity.getPackageManager().getApplicationInfo(pActivity.getPackageName(), PackageManager.GET_META_DATA);
                APP_ID = appInfo.metaData.getString("HDWX_APPID", "");
            }
            catch (Exception e) {

            }
            api = WXAPIFactory.createWXAPI(pActivity, APP_ID);
            api.registerApp(APP_ID);
        }
    }

    public static boolean isWXInstalled(Context pActivity) {
        CheckAPI(pActivity);
        return api.isWXAppInstalled();
    }

    public static void LoginWX(Context activity) {
        CheckAPI(activity);
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk";
            api.sendReq(req);
    }
    /**
     * The appId sent is the one read from the manifest, not one supplied by the caller; the other
     * fields are passed through unchanged.
     */
    public static void PayWX(Context activity, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign){
        CheckAPI(activity);
            PayReq req = new PayReq();
            req.appId = APP_ID;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.packageValue = packageValue;
            req.sign= sign;
            api.sendReq(req);
    }
    /**
     * Shares raw image bytes; the transaction tag is always the fixed string image.
     */
    public static void ShareWX(Context activity, int sharemode, byte[] imgByte){
        CheckAPI(activity);
        WXMediaMessage msg = new WXMediaMessage();
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        WXImageObject imgObj = new WXImageObject();
        imgObj.imageData = imgByte;
        msg.mediaObject = imgObj;
        req.transaction = "image";
        req.message = msg;
        // Mode 0 sends to a chat session; every other value, negative ones included, posts to the
        // timeline.
        if (sharemode == 0)
            req.scene = SendMessageToWX.Req.WXSceneSession;
        else
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }
}
