/*
 * Declares a release hook for any payload, plus an empty Action marker.
 */
package app.network.dispose

internal interface Owner {
    interface Action

    fun release(payload: Any?)
}
