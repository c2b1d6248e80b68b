// Stand-ins for the Facebook SDK's LoginClient (l = getLoginRequestCode) and LoginClient.Request with its obfuscated fields
// (a loginBehavior, b permissions, c defaultAudience, e authId, f isRerequest, j messengerPageId, k resetMessengerState,
// l loginTargetApp, m isFamilyLogin, n shouldSkipAccountDeduplication), plus DefaultAudience and LoginTargetApp.
package com.facebook.login

import android.os.Parcel
import android.os.Parcelable

enum class DefaultAudience { FRIENDS }

enum class LoginTargetApp(val a: String) { FACEBOOK("facebook") }

object LoginClient {
    @JvmStatic
    fun l(): Int = android.support.v4.media.f_2.a(1)

    class Request(
        @JvmField val a: Int,
        @JvmField val b: Set<String>,
        @JvmField val c: DefaultAudience,
        val authType: String,
        val applicationId: String,
        @JvmField val e: String,
        @JvmField val l: LoginTargetApp?,
        val nonce: String
    ) : Parcelable {
        @JvmField var f = false
        @JvmField var j: String? = null
        @JvmField var k = false
        @JvmField var m = false
        @JvmField var n = false

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(a)
            dest.writeStringList(b.toList())
            dest.writeString(c.name)
            dest.writeString(authType)
            dest.writeString(applicationId)
            dest.writeString(e)
            dest.writeString(l?.name)
            dest.writeString(nonce)
            dest.writeString(j)
            dest.writeBooleanArray(booleanArrayOf(f, k, m, n))
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Request> {
                override fun createFromParcel(source: Parcel): Request {
                    val request = Request(
                        source.readInt(), source.createStringArrayList()!!.toSet(), DefaultAudience.valueOf(source.readString()!!),
                        source.readString()!!, source.readString()!!, source.readString()!!,
                        source.readString()?.let { LoginTargetApp.valueOf(it) }, source.readString()!!
                    )
                    request.j = source.readString()
                    val flags = source.createBooleanArray()!!
                    request.f = flags[0]
                    request.k = flags[1]
                    request.m = flags[2]
                    request.n = flags[3]
                    return request
                }

                override fun newArray(size: Int) = arrayOfNulls<Request>(size)
            }
        }
    }
}
