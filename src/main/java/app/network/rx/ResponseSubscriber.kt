/*
 * Rx observer that turns an observable's outcome into an ApiResult and resumes a waiting coroutine
 * with it. onSubscribe links coroutine cancellation to disposal. onNext and onError each resume
 * once and set the done flag, so a later onComplete does not resume again. Failures pass through
 * errorDispatcher before the coroutine resumes.
 */
package app.network.rx

import com.dorraro.common.network.entity.ResponseEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CancellableContinuation

internal class ResponseSubscriber<T : ResponseEntity>(
    private val continuation: CancellableContinuation<ApiResult<T>>,
    private val errorHandler: (Throwable) -> Boolean
) : Observer<T> {

    /**
     * Volatile so that onComplete, possibly on another thread, sees that a result was already
     * delivered.
     */
    @Volatile
    private var done: Boolean = false

    /**
     * Disposes the subscription when the coroutine is cancelled.
     */
    override fun onSubscribe(d: Disposable) {
        continuation.invokeOnCancellation(DisposeOnCancel(d))
    }

    /**
     * Resumes with the entity, or with an [ApiException] when its code is not 200.
     */
    override fun onNext(t: T) {
        // For example, code 200 gives ApiResult(t, 0, Exception()), while code 404 gives
        // ApiResult(null, 404, ApiException(404, msg)).
        if (t.code == 200) {
            done = true
            continuation.resumeWith(Result.success(ApiResult(t, code = 0, error = Exception())))
        } else {
            val e = ApiException(t.code, t.msg)
            errorDispatcher(errorHandler, e)
            done = true
            continuation.resumeWith(
                Result.success(
                    ApiResult(
                        null,
                        code = t.code,
                        error = e
                    )
                )
            )
        }
    }

    /**
     * Resumes with a result carrying the failure.
     */
    override fun onError(e: Throwable) {
        errorDispatcher(errorHandler, e)
        done = true
        // Int.MAX_VALUE marks a failure that has no server code.
        continuation.resumeWith(
            Result.success(
            ApiResult(
                null,
                code = Int.MAX_VALUE,
                error = e
            )
        ))
    }

    /**
     * Resumes with an empty result when no value was received.
     */
    override fun onComplete() {
        // Resuming a second time would throw, so this runs only when no item arrived, which yields
        // code Int.MAX_VALUE.
        if (!done) {
            continuation.resumeWith(
                Result.success(
                    ApiResult(
                        null,
                        code = Int.MAX_VALUE,
                        error = ApiException(Int.MAX_VALUE, "")
                    )
                )
            )
        }
    }
}
