package app.util

import android.content.Context

/**
 * The app's stored values.
 */
object ReferralPrefs {
    /** The string stored under key, "" when there is none. */
    fun get(context: Context, key: ReferralPrefKey): String =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
            .getString(key.name, null) ?: ""
}
