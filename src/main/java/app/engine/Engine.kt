/*
 * Bluetooth helpers: a timed LE scan that turns results into AdvertiseDevice and AdvertiseEvent, a
 * check that the adapter is enabled, and the NodleContext's Android context.
 */
package app.engine

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import app.core.sdk.radio.AdvertiseDevice
import app.core.sdk.radio.AdvertiseEvent
import io.nodle.sdk.NodleContext
import kotlinx.coroutines.delay

/**
 * Scans with the adapter's LE scanner for timeout ms, handing each result to callback. False when
 * the device has no scanner.
 */
suspend fun runScanWithTimeout(
  context: NodleContext,
  timeout: Long,
  callback: (AdvertiseDevice, Int, AdvertiseEvent) -> Unit,
): Boolean {
  // A missing service, adapter or scanner makes the call return false before any scan starts, with
  // no exception.
  val manager = getAndroidContext(context).getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
  val scanner = manager?.adapter?.bluetoothLeScanner ?: return false
  val scanCallback = object : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
      // A result without a scan record is reported with an empty byte array.
      callback(AdvertiseDevice(result.device.address), result.rssi, AdvertiseEvent(result.scanRecord?.bytes ?: ByteArray(0)))
    }
  }
  scanner.startScan(scanCallback)
  try {
    delay(timeout)
  } finally {
    // stopScan is in finally so the scan stops even when the coroutine is cancelled during delay;
    // in that case true is not returned.
    scanner.stopScan(scanCallback)
  }
  return true
}

/**
 * True when the device has a Bluetooth adapter and it is enabled.
 */
fun isInterfaceUp(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

fun getAndroidContext(context: NodleContext): Context = context.androidContext
