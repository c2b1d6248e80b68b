/*
 * Finishes this activity together with the activities below it in its task that share its
 * affinity.
 */
package ext

import android.app.Activity

fun Activity.exitApp() {
    finishAffinity()
}
