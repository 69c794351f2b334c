/*
 * A stateless singleton action. When invoked, it debug-logs that the BLE interface is down and
 * returns Unit; BleAdvertiser runs it before any parameter check.
 */
package app.ble.advertise;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InterfaceDownAction extends Lambda implements Function0 {
    public static final InterfaceDownAction INSTANCE = new InterfaceDownAction();

    public InterfaceDownAction() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        BleAdvertisingLog.LOG.debug("ble-adv: ble interface is down");
        return Unit.INSTANCE;
    }
}
