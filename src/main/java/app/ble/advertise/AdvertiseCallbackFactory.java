/*
 * Initializer for BleAdvertisingLog's lazy callback; each invoke builds a new
 * LoggingAdvertiseCallback, but lazy runs it only once.
 */
package app.ble.advertise;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdvertiseCallbackFactory extends Lambda implements Function0 {
    public static final AdvertiseCallbackFactory INSTANCE = new AdvertiseCallbackFactory();

    public AdvertiseCallbackFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new LoggingAdvertiseCallback();
    }
}
