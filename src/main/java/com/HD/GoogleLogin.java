package com.HD;

import android.content.Context;
import android.content.Intent;

public class GoogleLogin
        {
    /**
     * Both methods open the same activity. This flag is the only thing telling sign-in from
     * sign-out.
     */
    public static boolean isSignIn = false;     // 记录是登陆还是登出
    public static String GoogleAppID;      // 用来存放 Google 登陆或者登出的 Google AppID
    /**
     * LoginGoogle        登陆谷歌
     * @param context     上下文
     * @param googleAppID 游戏对应的 Google AppID
     *
     */
    public static void LoginGoogle(Context context, String googleAppID){
        // Set before starting the activity, because the Intent carries no extras.
        isSignIn = true;
        GoogleAppID = googleAppID;
        Intent mintent = new Intent();
        mintent.setClass(context, GoogleLoginActivity.class);
        context.startActivity(mintent);
    }

    /**
     *  SignoutGoogle       登出谷歌
     * @param context     上下文
     * @param googleAppID 游戏对应的 Google AppID
     *
     */
    public static void SignoutGoogle(Context context, String googleAppID){
        isSignIn = false;
        GoogleAppID = googleAppID;
        Intent mintent = new Intent();
        mintent.setClass(context, GoogleLoginActivity.class);
        context.startActivity(mintent);
    }
}
