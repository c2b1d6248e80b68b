package app.network.rx

/**
 * Default error filter that accepts every throwable, so every failure gets logged.
 */
internal object AlwaysTrueThrowable : (Throwable) -> Boolean {
    override fun invoke(p1: Throwable): Boolean {
        return true
    }
}
