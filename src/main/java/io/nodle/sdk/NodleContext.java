/*
 * Pairs an Android context with an SdkConfig made for each instance, so modules enabled through
 * one context stay off for another.
 */
package io.nodle.sdk;

import android.content.Context;

/**
 * The SDK's context: the Android context it runs in and its config.
 */
public final class NodleContext {
    public final Context androidContext;
    private final SdkConfig sdkConfig = new SdkConfig();

    public NodleContext(Context androidContext) {
        this.androidContext = androidContext;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }
}
