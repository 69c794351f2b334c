/*
 * Receives the platform's result for a startAdvertising request and logs it at info level: a
 * failure with its numeric error code, a success with a fixed message.
 */
package app.ble.advertise;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

import kotlin.jvm.internal.Intrinsics;

public final class LoggingAdvertiseCallback extends AdvertiseCallback {
    @Override // android.bluetooth.le.AdvertiseCallback
    public void onStartFailure(int errorCode) {
        super.onStartFailure(errorCode);
        BleAdvertisingLog.LOG.info("[!] advertising failed to start: " + errorCode);
    }

    @Override // android.bluetooth.le.AdvertiseCallback
    public void onStartSuccess(AdvertiseSettings advertiseSettings) {
        // Rejects a null settings argument before anything is logged.
        Intrinsics.checkNotNullParameter(advertiseSettings, "settingsInEffect");
        super.onStartSuccess(advertiseSettings);
        BleAdvertisingLog.LOG.info("[+] advertising started");
    }
}
