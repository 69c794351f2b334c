/*
 * Loads config.properties from the classpath root on the first getString; a missing file makes
 * that call throw through the !!.
 */
package app.util

import java.util.Properties

/**
 * The app's settings, from config.properties in the app's resources.
 */
object AppConfig {
    private val settings by lazy {
        Properties().apply { AppConfig::class.java.getResourceAsStream("/config.properties")!!.use { load(it) } }
    }

    /** The setting's value, "" when it is not set. */
    fun getString(key: String): String = settings.getProperty(key, "")
}
