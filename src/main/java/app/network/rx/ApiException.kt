/*
 * An exception that carries the API's numeric error code with its message.
 */
package app.network.rx

class ApiException(val code: Int, message: String) : Exception(message)
