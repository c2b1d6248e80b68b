package app.network.rx

/**
 * The value is null on failure, and error is non-null, so a success carries a placeholder exception.
 */
class ApiResult<T>(
        val value: T?,
        val code: Int,
        val error: Throwable
)
