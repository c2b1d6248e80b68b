/*
 * Turns RxJava observables of response entities into suspending calls that return ApiResult.
 * awaitResponse subscribes a ResponseSubscriber inside a cancellable coroutine, and the subscriber
 * uses the logger and router aliases declared here.
 */
package app.network.rx

import com.dorraro.common.network.entity.BaseResponseEntity
import com.dorraro.common.network.entity.ResponseEntity
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.suspendCancellableCoroutine

internal val logError: (Throwable) -> Unit = ErrorLogger

internal val errorDispatcher: (error: (Throwable) -> Boolean, exception: Throwable) -> Unit = ErrorRouter

/**
 * Subscribes to this observable and suspends until it yields an [ApiResult].
 */
suspend fun <T : ResponseEntity> Observable<T>.awaitResponse(
    subscribeOn: Scheduler = Schedulers.io(),
    observeOn: Scheduler = Schedulers.io(),
    errorHandler: (Throwable) -> Boolean = AcceptAllErrors): ApiResult<T> {

    // Every subscriber callback resumes with a success result, so errors reach the caller inside
    // ApiResult instead of being thrown.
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
fun <T> ApiResult<T>.unwrap(): T? = this.value

/**
 * The distinct JVM name keeps this overload from clashing with the generic unwrap, because both
 * erase to the same signature.
 */
@JvmName("unwrapEntity")
fun <T> ApiResult<BaseResponseEntity<T>>.unwrap(): BaseResponseEntity<T>? = this.value

suspend fun <T : ResponseEntity> awaitResponse(call: Observable<T>, onError: (Throwable) -> Boolean = AcceptAllErrors): ApiResult<T> =
    call.awaitResponse(errorHandler = onError)
