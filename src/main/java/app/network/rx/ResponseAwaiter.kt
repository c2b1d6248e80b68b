package app.network.rx

import com.dorraro.common.network.entity.ResponseEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shared logger that ErrorRouter calls for every error the handler accepts.
 */
internal val logError: (Throwable) -> Unit = ErrorLogger

/**
 * Runs the handler on each failure and logs the error only when the handler returns true.
 */
internal val errorDispatcher: (error: (Throwable) -> Boolean, exception: Throwable) -> Unit = ErrorRouter

/**
 * Subscribes to this observable and suspends until it yields an [ApiResult].
 */
suspend fun Observable<ResponseEntity>.awaitResponse(
    subscribeOn: Scheduler = Schedulers.io(),
    observeOn: Scheduler = Schedulers.io(),
    errorHandler: (Throwable) -> Boolean = AlwaysTrueThrowable): ApiResult<ResponseEntity> {

    // This never resumes with an exception, because every failure comes back inside ApiResult.
    return suspendCancellableCoroutine {
        this.subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe(
                ResponseSubscriber(it, errorHandler)
            )
    }
}

/**
 * Returns the value carried by this result.
 */
fun <T> ApiResult<T?>.unwrap(): T? = this.value
