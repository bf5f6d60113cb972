/*
 * Eager singleton holding the application context. init must run before getContext, which returns
 * null until then. Storing getApplicationContext keeps a passed activity from being retained.
 */
package com.anythink.core.common.base;

import android.content.Context;

public class SdkManager {
    private static final SdkManager instance = new SdkManager();
    private Context context;

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
