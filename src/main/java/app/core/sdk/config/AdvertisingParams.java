/*
 * Mutable settings for one advertising request, filled in field by field and then passed to
 * Advertiser.startAdvertising.
 */
package app.core.sdk.config;

import okio.ByteString;

/**
 * What BleAdvertiser.startAdvertising is asked to advertise.
 */
public class AdvertisingParams {
    public int advertiseMode;
    public int txPowerLevel;
    public long timeoutMillis;
    public boolean hasManufacturerData;
    public int manufacturerId;
    public ByteString manufacturerData;
    public boolean hasServiceUuid;
    public String serviceUuid;
}
