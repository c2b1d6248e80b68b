/*
 * Error predicate that returns true for every throwable, so each one gets logged.
 */
package app.network.rx

internal object AcceptAllErrors : (Throwable) -> Boolean {
    override fun invoke(error: Throwable): Boolean {
        return true
    }
}
