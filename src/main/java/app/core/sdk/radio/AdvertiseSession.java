package app.core.sdk.radio;

/**
 * A session with one advertising device, made by Advertiser.createSession.
 */
public interface AdvertiseSession {
}
