/*
 * Holds the app key, secret and service URL, read from string resources once, on first access to
 * the lazy config.
 */
package app.request

import app.extensions.App
import com.pridarex.R

class EnvironmentConfig(val appKey: String, val appSecret: String, val serviceUrl: String) {
    companion object {
        val config = lazy {
            App.application.run {
                EnvironmentConfig(getString(R.string.app_key), getString(R.string.app_secret), getString(R.string.service_url))
            }
        }
    }
}
