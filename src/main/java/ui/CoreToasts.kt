/*
 * Short toasts use the application context and are posted to the main looper, so they can be
 * called from any thread. The Int form looks up the resource text first. showError is the same
 * plain toast.
 */
package ui

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.extensions.App

fun CharSequence.createToast() {
    Handler(Looper.getMainLooper()).post { Toast.makeText(App.application, this, Toast.LENGTH_SHORT).show() }
}

fun Int.createToast() = App.application.getText(this).createToast()

fun String.showError() = createToast()
