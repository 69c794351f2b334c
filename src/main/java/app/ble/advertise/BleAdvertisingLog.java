/*
 * Holds the shared BleAdvertising logger and a lazily built advertise callback, and runs the
 * logging actions BleAdvertiser uses when it rejects a start.
 */
package app.ble.advertise;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BleAdvertisingLog {
    public static final Logger LOG;
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still get a single
     * callback.
     */
    public static final Lazy advertiseCallback;

    static {
        Logger logger = LoggerFactory.getLogger("BleAdvertising");
        Intrinsics.checkNotNullExpressionValue(logger, "getLogger(\"BleAdvertising\")");
        LOG = logger;
        advertiseCallback = LazyKt.lazy(AdvertiseCallbackFactory.INSTANCE);
    }

    public static final boolean invokeAction(Function0<? extends Object> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        action.invoke();
        // Always false; callers ignore it and return their own false.
        return false;
    }
}
