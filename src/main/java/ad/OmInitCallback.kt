package ad

import com.openmediation.sdk.InitCallback
import com.openmediation.sdk.utils.error.Error
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting init with true on success, false on error.
 */
class OmInitCallback(private val cont: Continuation<Boolean>) : InitCallback {
    override fun onSuccess() = cont.resume(true)

    override fun onError(error: Error) = cont.resume(false)
}
