// Stand-in for the Facebook SDK's FacebookException (also u0.j_2 and the app's callback.CallbackException).
package com.facebook

open class FacebookException(message: String?) : RuntimeException(message)
