// Stand-ins for Facebook SDK classes under their obfuscated u0 names: f_2 = CallbackManager, j_2 = FacebookException,
// m_2 = FacebookSdk (b applicationContext, c applicationId), c0_2 = UserSettingsManager (c autoLogAppEventsEnabled).
package u0

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import sdk.SdkSettings

interface f_2 {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}

typealias j_2 = com.facebook.FacebookException

object m_2 {
    @JvmStatic
    fun b(): Context = SdkSettings.getApplicationContext()

    @JvmStatic
    fun c(): String = SdkSettings.getApplicationId()
}

object c0_2 {
    // Manifest meta-data com.facebook.sdk.AutoLogAppEventsEnabled, true when absent.
    @JvmStatic
    fun c(): Boolean {
        val context = SdkSettings.getApplicationContext()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getBoolean("com.facebook.sdk.AutoLogAppEventsEnabled", true) ?: true
    }
}
