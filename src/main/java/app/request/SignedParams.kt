/*
 * Extension shortcuts that pass maps and entries to RequestSigner for signed headers, forward
 * params and signed-entry checks.
 */
package app.request

fun Map<String, String>.generateSignedHeader() = RequestSigner.buildSignedHeaders(this)

fun MutableMap<String, String>.appendCommonParams(forward: String, extra: String?) = RequestSigner.addForwardParams(this, forward, extra)

fun Map.Entry<String, String>.isHeaderEntry() = RequestSigner.isSignedParam(this)
