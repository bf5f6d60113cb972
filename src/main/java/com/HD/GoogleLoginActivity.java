/*
 * Short-lived screen that performs one Google sign-in or sign-out and reports the outcome to
 * Unity's HDIAP object. onCreate reads GoogleLogin.isSignIn and GoogleLogin.GoogleAppID once, so
 * both must be set before the activity starts. Sign-in goes out through startActivityForResult and
 * comes back in onActivityResult. Sign-out completes in an asynchronous task listener. Each path
 * sends one message and then finishes the activity.
 */
package com.HD;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.unity3d.player.UnityPlayer;

public class GoogleLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInClient client = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(GoogleLogin.GoogleAppID).build());
        if (GoogleLogin.isSignIn) {
            startActivityForResult(client.getSignInIntent(), 0);
            return;
        }
        client.signOut().addOnCompleteListener(this, task -> {
            if (task.isSuccessful())
                UnityPlayer.UnitySendMessage("HDIAP", "GoogleSignoutCallbackSuccess", "");
            else
                UnityPlayer.UnitySendMessage("HDIAP", "GoogleSignoutCallbackFailed",
                        String.valueOf(((ApiException) task.getException()).getStatusCode()));
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are not checked; the outcome depends only on what data
        // holds.
        try {
            String idToken = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class).getIdToken();
            UnityPlayer.UnitySendMessage("HDIAP", "GoogleLoginCallbackSuccess", idToken);
        } catch (ApiException e) {
            UnityPlayer.UnitySendMessage("HDIAP", "GoogleLoginCallbackFailed", String.valueOf(e.getStatusCode()));
        }
        finish();
    }
}
