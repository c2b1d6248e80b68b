/*
 * Cancellation handler that disposes the wrapped Rx subscription for any cause, including a null
 * one.
 */
package app.network.rx

import io.reactivex.disposables.Disposable

class DisposeOnCancel(private val disposable: Disposable) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Dispose subscription
        disposable.dispose()
    }
}
