/*
 * Runs an error through a caller-supplied predicate and logs it only when the predicate returns
 * true; ApiException and other throwables take the same path.
 */
package app.network.rx

internal object ErrorRouter : (((Throwable) -> Boolean, Throwable) -> Unit) {
    override fun invoke(
        error: (Throwable) -> Boolean,
        e: Throwable
    ) {
            when (e) {
                is ApiException -> {
                    if (error(e)) {
                        logError(e)
                    }
                }

                else -> {
                    if (error(e)) {
                        logError(e)
                    }
                }
            }
    }
}
