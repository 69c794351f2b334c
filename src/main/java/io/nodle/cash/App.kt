/*
 * At process start, after the platform's own setup, passes the application to h.b.b.e.a.
 */
package io.nodle.cash

import android.app.Application

/**
 * The app: at its start it makes the deep-link service's client with its context.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        h.b.b.e.a(this)
    }
}
