/*
 * Implements the Advertiser contract with Android BLE. startAdvertising first requires the
 * interface to be up. It then checks the mode, transmit power and timeout against the
 * AdvertiseSettings ranges, builds non-connectable settings and a payload with optional
 * manufacturer data and service UUID, and asks the platform advertiser to start. Each failed check
 * runs a matching logging action through BleAdvertisingLog.invokeAction and returns false.
 * advertiseTimed and createSession only delegate.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.ParcelUuid;

import app.ble.advertise.BleAdvertisingLog;
import app.ble.advertise.InterfaceDownAction;
import app.ble.advertise.InvalidDurationAction;
import app.ble.advertise.InvalidManufacturerIdAction;
import app.ble.advertise.InvalidModeAction;
import app.ble.advertise.InvalidPowerAction;
import app.ble.advertise.WrongServiceUuidAction;
import app.core.sdk.impl.ble.session.BleDeviceSession;
import app.engine.EngineKt;
import app.core.sdk.radio.AdvertiseDevice;
import app.core.sdk.radio.AdvertiseEvent;
import app.core.sdk.radio.AdvertiseSession;
import app.core.sdk.radio.Advertiser;
import app.core.sdk.config.AdvertisingParams;

import io.nodle.sdk.NodleContext;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class BleAdvertiser implements Advertiser {
    @Override // app.core.sdk.radio.Advertiser
    public Object advertiseTimed(NodleContext nodleContext, long timeout, Function3<? super AdvertiseDevice, ? super Integer, ? super AdvertiseEvent, Unit> callback, Continuation<? super Boolean> continuation) {
        // Forwards every argument unchanged, so timeout units and callback behaviour are whatever
        // runScanWithTimeout defines.
        return EngineKt.runScanWithTimeout(nodleContext, timeout, callback, continuation);
    }

    @Override // app.core.sdk.radio.Advertiser
    public Object startAdvertising(NodleContext nodleContext, AdvertisingParams advertisingParams, Continuation<? super Boolean> continuation) {
        BluetoothAdapter adapter;
        Intrinsics.checkNotNullParameter(nodleContext, "context");
        Intrinsics.checkNotNullParameter(advertisingParams, "params");
        // Runs before any check, so the module is enabled even when this call later returns false.
        nodleContext.getSdkConfig().enableModule("BleAdvertising");
        if (!EngineKt.isInterfaceUp()) {
            BleAdvertisingLog.invokeAction(InterfaceDownAction.INSTANCE);
            return false;
        } else if (advertisingParams.advertiseMode > AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY || advertisingParams.advertiseMode < AdvertiseSettings.ADVERTISE_MODE_LOW_POWER) {
            BleAdvertisingLog.invokeAction(new InvalidModeAction(advertisingParams));
            return false;
        } else if (advertisingParams.txPowerLevel > AdvertiseSettings.ADVERTISE_TX_POWER_HIGH || advertisingParams.txPowerLevel < AdvertiseSettings.ADVERTISE_TX_POWER_ULTRA_LOW) {
            BleAdvertisingLog.invokeAction(new InvalidPowerAction(advertisingParams));
            return false;
        } else if (advertisingParams.timeoutMillis > 180000L || advertisingParams.timeoutMillis < 0) {
            BleAdvertisingLog.invokeAction(new InvalidDurationAction(advertisingParams));
            return false;
        } else {
            AdvertiseSettings settings = new AdvertiseSettings.Builder().setTxPowerLevel(advertisingParams.txPowerLevel).setAdvertiseMode(advertisingParams.advertiseMode).setConnectable(false).setTimeout((int) advertisingParams.timeoutMillis).build();
            // Device name and power level are left out, so the small advertisement payload holds
            // only the data added below.
            AdvertiseData.Builder builder = new AdvertiseData.Builder().setIncludeDeviceName(false).setIncludeTxPowerLevel(false);
            if (advertisingParams.hasManufacturerData) {
                // A negative id fails here, before anything has been added to the builder.
                if (advertisingParams.manufacturerId < 0) {
                    BleAdvertisingLog.invokeAction(new InvalidManufacturerIdAction(advertisingParams));
                    return false;
                }
                builder.addManufacturerData(advertisingParams.manufacturerId, advertisingParams.manufacturerData.toByteArray());
            }
            if (advertisingParams.hasServiceUuid) {
                try {
                    // A malformed UUID string makes ParcelUuid.fromString throw
                    // IllegalArgumentException, which becomes a logged false result.
                    builder.addServiceUuid(ParcelUuid.fromString(advertisingParams.serviceUuid));
                } catch (IllegalArgumentException e) {
                    BleAdvertisingLog.invokeAction(WrongServiceUuidAction.INSTANCE);
                    return false;
                }
            }
            AdvertiseData data = builder.build();
            StringBuilder message = new StringBuilder("ble-adv: start advertising for ");
            // Integer division: 1500 ms logs as 1 seconds, and 0 (no limit) logs as 0 seconds.
            message.append(advertisingParams.timeoutMillis / 1000);
            message.append(" seconds");
            BleAdvertisingLog.LOG.debug(message.toString());
            BluetoothManager bluetoothManager = (BluetoothManager) EngineKt.getAndroidContext(nodleContext).getSystemService(Context.BLUETOOTH_SERVICE);
            // A missing Bluetooth service, adapter or advertiser (null when Bluetooth is off or LE
            // advertising is unsupported) skips the start without logging.
            if (!(bluetoothManager == null || (adapter = bluetoothManager.getAdapter()) == null)) {
                BluetoothLeAdvertiser bluetoothLeAdvertiser = adapter.getBluetoothLeAdvertiser();
                if (bluetoothLeAdvertiser != null) {
                    // getValue builds the callback on first use and returns that same instance
                    // afterwards, so every start reports through one callback.
                    bluetoothLeAdvertiser.startAdvertising(settings, data, (AdvertiseCallback) BleAdvertisingLog.advertiseCallback.getValue());
                }
            }
            // True means only that validation passed; whether advertising actually began is logged
            // later by the callback.
            return true;
        }
    }

    @Override // app.core.sdk.radio.Advertiser
    public AdvertiseSession createSession(CoroutineScope coroutineScope, AdvertiseDevice advertiseDevice) {
        Intrinsics.checkNotNullParameter(coroutineScope, "scope");
        Intrinsics.checkNotNullParameter(advertiseDevice, "device");
        return new BleDeviceSession(coroutineScope, advertiseDevice);
    }
}
