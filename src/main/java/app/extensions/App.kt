/*
 * Stores the running instance in a static field before base setup, then sends a start broadcast
 * limited to this app's package.
 */
package app.extensions

import android.app.Application

open class App : Application() {

    companion object {
        @Volatile
        lateinit var application: App
    }

    override fun onCreate() {
        application = this
        super.onCreate()
        sendBroadcastEx {
            action = "${packageName}.application.start"
        }
    }
}
