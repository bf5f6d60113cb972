/*
 * Checks each Unity-facing entry point against a controllable Alipay PayTask, a WeChat package
 * installed in the package manager, and Google sign-in results delivered by hand. Messages to
 * Unity are read back from the UnityPlayer log in sending order. Launched intents are popped from
 * the Unity activity's queue, so each assertion consumes the next item. Example reuses the static
 * helpers.
 */
package com.HD;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Status;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UnityEntriesTest {
    private final Activity unity = Robolectric.setupActivity(Activity.class);

    /** The n-th message to Unity. */
    static String unityMessage(int n) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 s in all, until the log holds more than n lines.
        // Each pass idles the main looper so that posted callbacks, such as task listeners, run.
        // The sleep gives work on other threads time to finish; if nothing arrives, get(n) throws.
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("UnityPlayer").size() <= n; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowLog.getLogsForTag("UnityPlayer").get(n).msg;
    }

    /** Stands in for the WeChat app, signed as the SDK expects. */
    static void installWeChat(Activity unity) throws Exception {
        // Reads through reflection the signature value that the WeChat SDK checks, so the
        // installed package passes that check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(unity.getPackageManager()).installPackage(weChat);
    }

    static GoogleLoginActivity started(Activity unity) {
        // Pops the intent that the Unity activity started and drives GoogleLoginActivity through
        // setup, so onCreate runs with that intent.
        return Robolectric.buildActivity(GoogleLoginActivity.class, shadowOf(unity).getNextStartedActivity()).setup().get();
    }

    /** Plays Google's sign-in screen. */
    static void answer(GoogleLoginActivity activity, Intent data) {
        // Pops the sign-in request and returns RESULT_OK with data to it, which triggers
        // onActivityResult.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    static Intent signedIn() throws Exception {
        // The sign-in library is expected to read the account from this extra; the tokenId value
        // is the id token expected in Unity's message.
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(
                "{\"tokenId\":\"id-token\",\"expirationTime\":0,\"grantedScopes\":[],\"obfuscatedIdentifier\":\"1\"}"));
    }

    private Bundle sentTo(String activity) {
        Intent intent = shadowOf(unity).getNextStartedActivity();
        // Each WeChat request must target an activity in com.tencent.mm.plugin.base.stub; the
        // extras are returned for decoding into request objects.
        assertEquals("com.tencent.mm.plugin.base.stub." + activity, intent.getComponent().getClassName());
        return intent.getExtras();
    }

    @Test
    public void aliPayTellsUnityTheStatus() throws Exception {
        Ali.PayALI("order", unity);
        // PayTask's default answer 4000 comes back as the text of the failure message.
        assertEquals("HDIAP.PayCallbackFailed: 4000", unityMessage(0));
        PayTask.setPaidForTest(true);
        Ali.PayALI("order", unity);
        assertEquals("HDIAP.PayCallbackSuccess: ", unityMessage(1));
        // Resets the static flag so that later calls get the unpaid answer again.
        PayTask.setPaidForTest(false);
    }

    @Test
    public void weChatRequestsReachWeChatOnlyWhenInstalled() throws Exception {
        assertFalse(WX.isWXInstalled(unity));
        WX.LoginWX(unity);
        assertNull(shadowOf(unity).getNextStartedActivity());

        installWeChat(unity);
        assertTrue(WX.isWXInstalled(unity));
        WX.LoginWX(unity);
        assertEquals("snsapi_userinfo", new SendAuth.Req(sentTo("WXEntryActivity")).scope);

        WX.PayWX(unity, "partner", "prepay", "nonce", "1700000000", "Sign=WXPay", "sign");
        PayReq pay = new PayReq();
        pay.fromBundle(sentTo("WXPayEntryActivity"));
        // appId is not an argument; the expected value is the one WX supplies itself, followed by
        // the arguments in order.
        assertEquals("wx0123456789abcdef partner prepay nonce 1700000000 Sign=WXPay sign", String.join(" ",
                pay.appId, pay.partnerId, pay.prepayId, pay.nonceStr, pay.timeStamp, pay.packageValue, pay.sign));

        byte[] image = {1, 2, 3};
        WX.ShareWX(unity, 0, image);
        Bundle chat = sentTo("WXEntryActivity");
        // Scene 0 maps to a chat, and the image bytes travel under the image object's data key.
        assertEquals(SendMessageToWX.Req.WXSceneSession, new SendMessageToWX.Req(chat).scene);
        assertArrayEquals(image, chat.getByteArray("_wximageobject_imageData"));
        WX.ShareWX(unity, 1, image);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, new SendMessageToWX.Req(sentTo("WXEntryActivity")).scene);
    }

    @Test
    public void googleSignInTellsUnityTheIdTokenOrTheFailure() throws Exception {
        GoogleLogin.LoginGoogle(unity, "client-id");
        GoogleLoginActivity activity = started(unity);
        Intent signIn = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // peek leaves the request queued for answer. The client id given to LoginGoogle must
        // arrive as the server client id of the sign-in config.
        assertEquals("client-id", ((SignInConfiguration) signIn.getBundleExtra("config").getParcelable("config")).zba().getServerClientId());
        answer(activity, signedIn());
        assertEquals("HDIAP.GoogleLoginCallbackSuccess: id-token", unityMessage(0));
        assertTrue(activity.isFinishing());

        GoogleLogin.LoginGoogle(unity, "client-id");
        // A status extra in place of an account makes the result fail, and its code is passed
        // through as the message text.
        answer(started(unity), new Intent().putExtra("googleSignInStatus", new Status(12501)));
        assertEquals("HDIAP.GoogleLoginCallbackFailed: 12501", unityMessage(1));
    }

    @Test
    public void googleSignOutTellsUnityTheOutcome() throws Exception {
        GoogleLogin.SignoutGoogle(unity, "client-id");
        GoogleLoginActivity activity = started(unity);
        // Here the sign-out task fails, so the failure branch runs and still finishes the
        // activity.
        assertEquals("HDIAP.GoogleSignoutCallbackFailed: 17", unityMessage(0));
        assertTrue(activity.isFinishing());
    }
}
