/*
 * Robolectric tests of BleAdvertiser on the shadow Bluetooth adapter: valid and refused
 * advertising requests with their log lines on standard error, a timed scan of injected results,
 * and session creation. JUnit builds a new instance, and so a new context and advertiser, for each
 * test.
 */
package app.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import android.os.ParcelUuid
import app.core.sdk.config.AdvertisingParams
import app.core.sdk.impl.ble.session.BleDeviceSession
import app.core.sdk.radio.AdvertiseDevice
import io.nodle.sdk.NodleContext
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BleAdvertiserTest {
    private val context = NodleContext(RuntimeEnvironment.getApplication())
    private val adapter: BluetoothAdapter =
        (RuntimeEnvironment.getApplication().getSystemService("bluetooth") as BluetoothManager).adapter
    private val advertiser = BleAdvertiser()

    @Before
    fun enableAdapter() {
        shadowOf(adapter).setEnabled(true)
    }

    /**
     * A request that passes every check; each rejection case below changes exactly one field of
     * it.
     */
    private fun params() = AdvertisingParams().apply {
        advertiseMode = 1
        txPowerLevel = 2
        timeoutMillis = 1500
        hasManufacturerData = true
        manufacturerId = 10
        manufacturerData = byteArrayOf(1, 2).toByteString()
        hasServiceUuid = true
        serviceUuid = "0000feaa-0000-1000-8000-00805f9b34fb"
    }

    /**
     * The continuation goes to startAdvertising; its Boolean comes back directly, or after
     * resumption if the call suspends.
     */
    private fun start(params: AdvertisingParams): Boolean = runBlocking {
        suspendCoroutineUninterceptedOrReturn { advertiser.startAdvertising(context, params, it) }
    }

    /**
     * System.err is restored in finally even if block throws; autoflush puts each printed line in
     * the buffer at once.
     */
    private fun log(block: () -> Unit): String {
        val err = System.err
        val out = ByteArrayOutputStream()
        System.setErr(PrintStream(out, true))
        try {
            block()
        } finally {
            System.setErr(err)
        }
        return out.toString()
    }

    @Test
    fun startAdvertisingHandsTheRequestToTheLeAdvertiser() {
        var started = false
        val log = log {
            started = start(params())
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(started)
        val leAdvertiser = shadowOf(adapter.bluetoothLeAdvertiser)
        assertEquals(1, leAdvertiser.advertisementRequestCount)
        val data = leAdvertiser.lastAdvertisingData
        assertEquals(listOf<Byte>(1, 2), data.manufacturerSpecificData.get(10).toList())
        assertEquals(listOf(ParcelUuid.fromString("0000feaa-0000-1000-8000-00805f9b34fb")), data.serviceUuids)
        // timeoutMillis 1500 shows as 1 seconds, so the logged duration is whole seconds rounded
        // down; the started line must come after it.
        val startLine = log.indexOf("ble-adv: start advertising for 1 seconds")
        assertTrue(log, startLine >= 0 && log.indexOf("[+] advertising started") > startLine)
        assertTrue(context.sdkConfig.enabledModules.contains("BleAdvertising"))
    }

    @Test
    fun startAdvertisingRejectsWhatItCannotAdvertise() {
        // Each pair is the expected line and one change to a valid request: mode 3, power 4,
        // 180001 ms, -1 ms, id -1 and a malformed UUID.
        val rejections = listOf<Pair<String, AdvertisingParams.() -> Unit>>(
            "ble-adv: invalid advertising mode 3" to { advertiseMode = 3 },
            "ble-adv: invalid power mode 4" to { txPowerLevel = 4 },
            "ble-adv: invalid duration 180001" to { timeoutMillis = 180001 },
            "ble-adv: invalid duration -1" to { timeoutMillis = -1 },
            "ble-adv: invalid manufacturer id -1" to { manufacturerId = -1 },
            "ble-adv: wrong service uuid" to { serviceUuid = "not-a-uuid" },
        )
        for ((line, change) in rejections) {
            // Starting at true means that a false after the call proves the call really returned
            // false.
            var started = true
            val log = log { started = start(params().apply(change)) }
            assertFalse(line, started)
            assertTrue(log, log.contains(line))
        }
        // The adapter goes off only after the field cases, so those fail on their own checks and
        // not on the interface check.
        shadowOf(adapter).setEnabled(false)
        var started = true
        val log = log { started = start(params()) }
        assertFalse(started)
        assertTrue(log, log.contains("ble-adv: ble interface is down"))

        // Zero requests across all cases means refusals happen before anything reaches the LE
        // advertiser.
        assertEquals(0, shadowOf(adapter.bluetoothLeAdvertiser).advertisementRequestCount)
        // BleAdvertising is listed even though every request was refused, so enabling the module
        // does not depend on passing the checks.
        assertTrue(context.sdkConfig.enabledModules.contains("BleAdvertising"))
    }

    @Test
    fun advertiseTimedReportsEachDeviceUntilTheTimeIsUp() = runBlocking {
        val seen = mutableListOf<String>()
        // async starts the scan; delay(50) lets it register its callback and start waiting before
        // two results are fed in within the 300 ms.
        val scan = async {
            suspendCoroutineUninterceptedOrReturn<Boolean> {
                advertiser.advertiseTimed(context, 300, { device, rssi, event -> seen += "${device.address} $rssi ${event.bytes.toList()}" }, it)
            }
        }
        delay(50)
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        val callback = scanner.scanCallbacks.single()
        for ((address, rssi) in listOf("00:11:22:33:44:55" to -40, "66:77:88:99:AA:BB" to -70)) {
            // These three bytes must reach the callback unchanged, together with each result's own
            // address and rssi.
            val record = ScanRecord.parseFromBytes(byteArrayOf(2, 1, 6))
            callback.onScanResult(1, ScanResult(adapter.getRemoteDevice(address), record, rssi, 0L))
        }

        assertTrue(scan.await())
        assertEquals(listOf("00:11:22:33:44:55 -40 [2, 1, 6]", "66:77:88:99:AA:BB -70 [2, 1, 6]"), seen)
        // No callbacks left shows that the scan was stopped once the time was up.
        assertTrue(scanner.scanCallbacks.isEmpty())
    }

    @Test
    fun createSessionBindsEachSessionToItsScopeAndDevice() {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val device = AdvertiseDevice("00:11:22:33:44:55")
        // The casts fail unless sessions are BleDeviceSession; two calls with the same arguments
        // must still give distinct objects that hold both references as given.
        val first = advertiser.createSession(scope, device) as BleDeviceSession
        val second = advertiser.createSession(scope, device) as BleDeviceSession

        assertNotSame(first, second)
        assertSame(scope, second.scope)
        assertSame(device, second.device)
    }
}
