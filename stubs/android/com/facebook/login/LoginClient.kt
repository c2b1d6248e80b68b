// Stand-ins for the Facebook SDK's LoginClient with its Request and Result.Code, plus LoginBehavior, DefaultAudience and
// LoginTargetApp.
package com.facebook.login

import android.os.Parcel
import android.os.Parcelable
import com.facebook.internal.CallbackManagerImpl

/**
 * Only NATIVE_WITH_FALLBACK exists here; the SDK's LoginBehavior also has modes such as
 * NATIVE_ONLY, WEB_ONLY and DIALOG_ONLY.
 */
enum class LoginBehavior { NATIVE_WITH_FALLBACK }

/**
 * Only FRIENDS exists here; the SDK also has NONE, ONLY_ME and EVERYONE.
 */
enum class DefaultAudience { FRIENDS }

/**
 * Only FACEBOOK exists here; the SDK also has INSTAGRAM.
 */
enum class LoginTargetApp(private val targetApp: String) {
    FACEBOOK("facebook");

    override fun toString() = targetApp
}

object LoginClient {
    @JvmStatic
    fun getLoginRequestCode(): Int = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()

    class Result {
        enum class Code(val loggingValue: String) { SUCCESS("success"), CANCEL("cancel"), ERROR("error") }
    }

    class Request(
        @JvmField val loginBehavior: LoginBehavior,
        @JvmField val permissions: Set<String>,
        @JvmField val defaultAudience: DefaultAudience,
        val authType: String,
        val applicationId: String,
        @JvmField val authId: String,
        @JvmField val loginTargetApp: LoginTargetApp?,
        val nonce: String
    ) : Parcelable {
        @JvmField var isRerequest = false
        @JvmField var messengerPageId: String? = null
        @JvmField var resetMessengerState = false
        @JvmField var isFamilyLogin = false
        @JvmField var shouldSkipAccountDeduplication = false

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(loginBehavior.name)
            dest.writeStringList(permissions.toList())
            dest.writeString(defaultAudience.name)
            dest.writeString(authType)
            dest.writeString(applicationId)
            dest.writeString(authId)
            dest.writeString(loginTargetApp?.name)
            dest.writeString(nonce)
            dest.writeString(messengerPageId)
            dest.writeBooleanArray(booleanArrayOf(isRerequest, resetMessengerState, isFamilyLogin, shouldSkipAccountDeduplication))
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Request> {
                override fun createFromParcel(source: Parcel): Request {
                    val request = Request(
                        LoginBehavior.valueOf(source.readString()!!), source.createStringArrayList()!!.toSet(), DefaultAudience.valueOf(source.readString()!!),
                        source.readString()!!, source.readString()!!, source.readString()!!,
                        source.readString()?.let { LoginTargetApp.valueOf(it) }, source.readString()!!
                    )
                    request.messengerPageId = source.readString()
                    val flags = source.createBooleanArray()!!
                    request.isRerequest = flags[0]
                    request.resetMessengerState = flags[1]
                    request.isFamilyLogin = flags[2]
                    request.shouldSkipAccountDeduplication = flags[3]
                    return request
                }

                override fun newArray(size: Int) = arrayOfNulls<Request>(size)
            }
        }
    }
}
