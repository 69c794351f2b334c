/*
 * Immutable device address; the scan fills it from each result's Bluetooth device.
 */
package app.core.sdk.radio;

/**
 * A device seen on the radio, by its address.
 */
public final class AdvertiseDevice {
    public final String address;

    public AdvertiseDevice(String address) {
        this.address = address;
    }
}
