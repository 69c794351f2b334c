/*
 * Holds the coroutine scope and the device that a session was made for, as final references fixed
 * at construction. It adds nothing to AdvertiseSession, which declares no methods.
 */
package app.core.sdk.impl.ble.session;

import app.core.sdk.radio.AdvertiseDevice;
import app.core.sdk.radio.AdvertiseSession;

import kotlinx.coroutines.CoroutineScope;

/**
 * A BLE session bound to the scope that runs it and the device it talks to.
 */
public final class BleDeviceSession implements AdvertiseSession {
    public final CoroutineScope scope;
    public final AdvertiseDevice device;

    public BleDeviceSession(CoroutineScope scope, AdvertiseDevice device) {
        this.scope = scope;
        this.device = device;
    }
}
