package ktx

import android.content.Context
import android.content.Intent
import com.pridarex.R
import com.pridarex.activity.WebViewActivity

fun Context.createIntent(cls: Class<*>, intentSetup: Intent.() -> Unit = {}) = Intent(this, cls).apply(intentSetup)

/**
 * The screen to open after login ("activity") and its extra ("extraMap"), as the screens read them.
 */
fun Intent.putForwardExtras(forward: String?, extra: String?): Intent = apply {
    putExtra("activity", forward)
    putExtra("extraMap", extra)
}

/**
 * The privacy policy / user agreement page, served by the backend.
 */
fun Context.openPrivacyPolicy() = startActivity(createIntent(WebViewActivity::class.java) {
    putExtra("TAG1", "Privacy Policy")
    putExtra("TAG2", "${getString(R.string.service_url)}privacy")
})
