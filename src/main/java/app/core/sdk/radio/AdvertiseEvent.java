/*
 * Holds the advertised bytes; the array is kept as given, not copied.
 */
package app.core.sdk.radio;

/**
 * The bytes that a device advertised.
 */
public final class AdvertiseEvent {
    public final byte[] bytes;

    public AdvertiseEvent(byte[] bytes) {
        this.bytes = bytes;
    }
}
