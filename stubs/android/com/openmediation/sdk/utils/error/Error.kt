// Stand-in for OpenMediation's error type.
package com.openmediation.sdk.utils.error

class Error(val errorCode: Int, val errorMessage: String) {
    override fun toString() = "Error{code=$errorCode, message=$errorMessage}"
}
