package app.ble.advertise;

import m.u.b.Function0;
import m.u.c.Lambda;

/**
 * Initializer for BleAdvertisingLog.advertiseCallback; each invoke builds a new callback.
 */
public final class AdvertiseCallbackFactory extends Lambda implements Function0 {
    public static final AdvertiseCallbackFactory INSTANCE = new AdvertiseCallbackFactory();

    public AdvertiseCallbackFactory() {
        super(0);
    }

    @Override // m.u.b.Function0
    public Object invoke() {
        return new LoggingAdvertiseCallback();
    }
}
