/*
 * Forwards to app.util.AppConfig, so an unset key gives an empty string.
 */
package app.referral.config

/**
 * The app's settings, as app.util.AppConfig reads them.
 */
object AppConfig {
    fun get(key: String): String = app.util.AppConfig.getString(key)
}
