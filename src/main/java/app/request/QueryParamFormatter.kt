/*
 * Turns a map entry into "&key=value" without encoding, so joined entries form a query tail.
 */
package app.request

object QueryParamFormatter : (Map.Entry<String, String>) -> CharSequence {
    override fun invoke(it: Map.Entry<String, String>): CharSequence {
        return "&${it.key}=${it.value}"
    }

}
