// Stand-in for Google Play services' Task: already complete, holding a result or an exception.
package com.google.android.gms.tasks

class Task<T>(private val result: T?, private val exception: Exception?) {
    @Suppress("UNCHECKED_CAST")
    fun <X : Throwable> getResult(exceptionType: Class<X>): T {
        if (exception != null) {
            if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception)!!
            throw RuntimeException(exception)
        }
        return result as T
    }
}
