/*
 * Error callback that passes its payload to owner.release whenever it is invoked, whatever
 * throwable it receives.
 */
package app.network.dispose

import kotlinx.coroutines.CancellableContinuation

internal class DisposeErrorAction(
    private val subscriber: CancellableContinuation<*>,
    action: Owner.Action,
    private val owner: Owner,
    private val payload: Any?
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        owner.release(payload)
    }
}
