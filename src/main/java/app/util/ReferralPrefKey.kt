package app.util

/**
 * The names that ReferralPrefs stores values under.
 */
enum class ReferralPrefKey { NODLE_PUBLIC_KEY4 }
