/*
 * Contract for a radio that scans for a set time, starts advertising with given params and makes a
 * session per device. The two suspend methods return either their Boolean or the
 * coroutine-suspended marker, and in the second case they resume the continuation later.
 */
package app.core.sdk.radio;

import app.core.sdk.config.AdvertisingParams;

import io.nodle.sdk.NodleContext;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/**
 * A radio that advertises and scans. The two suspend calls take a trailing Continuation and end
 * with a Boolean.
 */
public interface Advertiser {
    Object advertiseTimed(NodleContext nodleContext, long timeout, Function3<? super AdvertiseDevice, ? super Integer, ? super AdvertiseEvent, Unit> callback, Continuation<? super Boolean> continuation);

    Object startAdvertising(NodleContext nodleContext, AdvertisingParams advertisingParams, Continuation<? super Boolean> continuation);

    AdvertiseSession createSession(CoroutineScope coroutineScope, AdvertiseDevice advertiseDevice);
}
