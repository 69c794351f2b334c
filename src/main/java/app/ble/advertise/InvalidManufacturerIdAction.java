/*
 * Logging action for a rejected manufacturer id. It keeps the AdvertisingParams and reads
 * manufacturerId only when invoked, then writes that value to the debug log.
 */
package app.ble.advertise;

import app.core.sdk.config.AdvertisingParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InvalidManufacturerIdAction extends Lambda implements Function0 {
    public final AdvertisingParams params;

    public InvalidManufacturerIdAction(AdvertisingParams advertisingParams) {
        super(0);
        this.params = advertisingParams;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        BleAdvertisingLog.LOG.debug("ble-adv: invalid manufacturer id " + this.params.manufacturerId);
        return Unit.INSTANCE;
    }
}
