package app.request

import app.broadcast.ExpiredTokenAction
import app.extensions.App
import app.extensions.sendBroadcastEx
import com.dorraro.common.network.entity.ResponseEntity
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 检测401
 */
class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val newRequest = request.newBuilder().build()
        val response = chain.proceed(newRequest)
        // bytes() reads the whole body and consumes it, so the response must be rebuilt below.
        val bytes = response.body?.bytes()
        val content = bytes?.toString(Charsets.UTF_8)

        content?.let {
            // A body that isn't JSON (an error page, plain text) is no 401 and is passed on as it is.
            val resp = runCatching { Gson().fromJson(content, ResponseEntity::class.java) }.getOrNull()
            // On a 401 the session is cleared and the request's forward and extra headers go out
            // with the broadcast.
            if (resp?.code == 401) {
                ApiProvider.UserSession.logout()
                val forward = request.headers[RequestSigner.KEY_FORWARD]
                val extra = request.headers[RequestSigner.KEY_EXTRA]
                App.application.sendBroadcastEx(ExpiredTokenAction(forward, extra))
            }
        }
        // The body was consumed above, so it is rebuilt from the read bytes
        return response.newBuilder()
            .body(bytes?.toResponseBody(response.body?.contentType()))
            .build()
    }

}
