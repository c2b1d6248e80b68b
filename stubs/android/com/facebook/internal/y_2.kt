// Stand-in for the Facebook SDK's Utility under its obfuscated name (f = convertJSONArrayToList).
package com.facebook.internal

import org.json.JSONArray

object y_2 {
    @JvmStatic
    fun f(jsonArray: JSONArray): List<String> = List(jsonArray.length()) { jsonArray.getString(it) }
}
