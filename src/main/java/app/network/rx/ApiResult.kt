package app.network.rx

/**
 * The value is null on failure, and e is non-null, so a success carries a placeholder exception.
 */
class ApiResult<T>(
        val value: T?,
        val code: Int,
        val e: Throwable
) {
    val data get() = value
    val error get() = e
}
