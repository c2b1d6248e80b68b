// Stand-in for the Facebook SDK's Utility.
package com.facebook.internal

import org.json.JSONArray

object Utility {
    @JvmStatic
    fun convertJSONArrayToList(jsonArray: JSONArray): List<String> = List(jsonArray.length()) { jsonArray.getString(it) }
}
