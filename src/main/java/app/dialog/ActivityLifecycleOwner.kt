/*
 * Exposes the given activity's lifecycle as a LifecycleOwner by returning it directly.
 */
package app.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class ActivityLifecycleOwner(private val activity: AppCompatActivity) : LifecycleOwner {

    override fun getLifecycle(): Lifecycle = activity.lifecycle
}
