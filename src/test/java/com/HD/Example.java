/*
 * Calls the Alipay, WeChat and Google entry points in turn, printing what Unity receives or which
 * WeChat intent was launched. It then runs a banner refresh timer for a placement set to refresh
 * after 30000 ms. The Unity message indices 0, 1 and 2 follow the order in which the Alipay,
 * sign-in and sign-out calls log.
 */
package com.HD;

import static com.HD.UnityEntriesTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anythink.banner.refresh.BannerRefreshTimer;
import com.anythink.core.common.base.SdkManager;
import com.anythink.core.settings.PlacementSettings;
import com.anythink.core.settings.PlacementSettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Plays Unity's part: calls each entry as Unity would and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Activity unity = Robolectric.setupActivity(Activity.class);
        Ali.PayALI("app_id=2021000000000000", unity);
        System.out.println("Ali.PayALI, Unity got " + unityMessage(0));

        // Without this WeChat package, the WeChat calls below would start no activity.
        installWeChat(unity);
        System.out.println("WX.isWXInstalled, stand-in WeChat app: " + WX.isWXInstalled(unity));
        WX.LoginWX(unity);
        System.out.println("WX.LoginWX started " + shadowOf(unity).getNextStartedActivity());
        WX.PayWX(unity, "1900000109", "wx2017033010", "5K8264IL", "1490840662", "Sign=WXPay", "0CB01533");
        System.out.println("WX.PayWX started " + shadowOf(unity).getNextStartedActivity());
        WX.ShareWX(unity, 1, new byte[] {1, 2, 3});
        System.out.println("WX.ShareWX to Moments: " + shadowOf(unity).getNextStartedActivity().getExtras());

        GoogleLogin.LoginGoogle(unity, "client-id");
        // Runs the activity that LoginGoogle launched, then hands it a successful sign-in result
        // so that onActivityResult reports the id token.
        answer(started(unity), signedIn());
        System.out.println("GoogleLogin.LoginGoogle, Unity got " + unityMessage(1));
        GoogleLogin.SignoutGoogle(unity, "client-id");
        // Sign-out needs no answer: onCreate signs out directly, and the task listener reports the
        // result.
        started(unity);
        System.out.println("GoogleLogin.SignoutGoogle, Unity got " + unityMessage(2));

        SdkManager.getInstance().init(unity);
        PlacementSettingsManager.getInstance(unity).savePlacementSettings("banner", new PlacementSettings(1, 1, 30000));
        BannerRefreshTimer timer = new BannerRefreshTimer(() -> System.out.println("timeUpRefreshView() after 30 s"));
        timer.setPlacementId("banner");
        timer.start();
        // Advances the paused main-looper clock by the full 30 s, so the delayed refresh runs and
        // prints before the method returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }
}
