/*
 * Runs an Alipay payment for Unity on a background thread and reports the outcome to the Unity
 * object HDIAP. PayALI keeps the activity in a static field and starts a thread that blocks in
 * PayTask.payV2. The result map is posted to mHandler, which wraps it in PayResult and calls
 * PayCallbackSuccess or PayCallbackFailed.
 */
package com.HD;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class Ali {
    private static Activity activity;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * handleMessage runs there and not on the pay thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String ResultStatus = payResult.getResultStatus();
            // Any status other than the string 9000, including null, goes to PayCallbackFailed
            // with the raw status as its argument.
            if (TextUtils.equals(ResultStatus,"9000"))
                UnityPlayer.UnitySendMessage("HDIAP", "PayCallbackSuccess", "");
            else
                UnityPlayer.UnitySendMessage("HDIAP", "PayCallbackFailed", ResultStatus);
        }
    };
    public static void PayALI(final String orderInfo,Context pActivity) {
        // Overwritten on every call; the pay thread reads this shared field when it runs, not the
        // value passed to this call.
        activity = (Activity)pActivity;
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String,String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message message = new Message();
                message.obj = result;
                mHandler.sendMessage(message);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
