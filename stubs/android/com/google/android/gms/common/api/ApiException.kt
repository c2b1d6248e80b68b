// Stand-in for Google Play services' ApiException (12501 = sign-in canceled).
package com.google.android.gms.common.api

class ApiException(val statusCode: Int) : Exception("$statusCode: ")
