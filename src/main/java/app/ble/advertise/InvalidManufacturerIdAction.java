package app.ble.advertise;

import app.core.sdk.config.AdvertisingParams;
import m.Unit;
import m.u.b.Function0;
import m.u.c.Lambda;
import m.u.c.Intrinsics;

/**
 * Logs a negative manufacturerId, checked only when manufacturer data is present. The value is
 * read from params when invoked.
 */
public final class InvalidManufacturerIdAction extends Lambda implements Function0 {
    public final AdvertisingParams params;

    public InvalidManufacturerIdAction(AdvertisingParams advertisingParams) {
        super(0);
        this.params = advertisingParams;
    }

    @Override // m.u.b.Function0
    public Object invoke() {
        BleAdvertisingLog.LOG.debug(Intrinsics.stringPlus("ble-adv: invalid manufacturer id ", Integer.valueOf(this.params.manufacturerId)));
        return Unit.INSTANCE;
    }
}
