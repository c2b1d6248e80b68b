/*
 * Suspends the coroutine for this many milliseconds without blocking the thread. Zero or a
 * negative value returns at once.
 */
package util

import kotlinx.coroutines.delay

suspend fun Long.waitUpFor() = delay(this)
