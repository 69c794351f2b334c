package app.ble.advertise;

import app.core.sdk.config.AdvertisingParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Logs a rejected timeoutMillis outside 0-180000 ms. The value is read from params when invoked.
 */
public final class InvalidDurationAction extends Lambda implements Function0 {
    public final AdvertisingParams params;

    public InvalidDurationAction(AdvertisingParams advertisingParams) {
        super(0);
        this.params = advertisingParams;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        BleAdvertisingLog.LOG.debug("ble-adv: invalid duration " + this.params.timeoutMillis);
        return Unit.INSTANCE;
    }
}
