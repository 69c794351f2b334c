/*
 * A stateless singleton action that debug-logs a wrong service UUID. BleAdvertiser runs it when
 * the UUID string cannot be parsed; the string itself is not logged.
 */
package app.ble.advertise;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WrongServiceUuidAction extends Lambda implements Function0 {
    public static final WrongServiceUuidAction INSTANCE = new WrongServiceUuidAction();

    public WrongServiceUuidAction() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        BleAdvertisingLog.LOG.debug("ble-adv: wrong service uuid");
        return Unit.INSTANCE;
    }
}
