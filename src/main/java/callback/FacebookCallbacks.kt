package callback

typealias LoginCallback<T> = com.facebook.FacebookCallback<T>

typealias CallbackException = com.facebook.FacebookException
