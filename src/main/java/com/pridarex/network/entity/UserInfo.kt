/*
 * Holds a user's profile and subscription fields and passes them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same field order and types,
 * because the parcel is read back by position. check returns null when both id and nickname are
 * missing, so callers can treat such a record as no user.
 */
package com.pridarex.network.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserInfo() : Parcelable {
    /**
     * The strings are nullable because Parcel.readString returns null for a value that was written
     * as null.
     */
    var id: String? = ""
    var email: String? = ""
    var nickname: String? = ""
    var icon: String? = ""

    var gender: Int = 0

    var premium_status: Int = 0
    var start_time: String? = ""

    /**
     * Gson fills expiry_time from EXPIRE_TIME, premium_expiry or expiry_time, whichever the JSON
     * contains.
     */
    @SerializedName(value = "EXPIRE_TIME", alternate = ["premium_expiry", "expiry_time"])
    var expiry_time: String? = ""
    var sub_product_id: String? = ""

    var auto_renewing = false

    var sub_system = 0

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a new field has to go in at
     * the same position in both methods.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        email = parcel.readString()
        nickname = parcel.readString()
        icon = parcel.readString()
        gender = parcel.readInt()
        premium_status = parcel.readInt()
        start_time = parcel.readString()
        expiry_time = parcel.readString()
        sub_product_id = parcel.readString()
        // The boolean travels as a byte written as 1 or 0, and any nonzero byte reads back as
        // true.
        auto_renewing = parcel.readByte() != 0.toByte()
        sub_system = parcel.readInt()
    }

    /**
     * Returns null only when both id and nickname are null or empty; e.g. id "" and nickname "a"
     * still returns this instance.
     */
    fun check(): UserInfo? {
        return if (id.isNullOrEmpty() && nickname.isNullOrEmpty()) null else this
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(email)
        parcel.writeString(nickname)
        parcel.writeString(icon)
        parcel.writeInt(gender)
        parcel.writeInt(premium_status)
        parcel.writeString(start_time)
        parcel.writeString(expiry_time)
        parcel.writeString(sub_product_id)
        parcel.writeByte(if (auto_renewing) 1 else 0)
        parcel.writeInt(sub_system)
    }

    /**
     * Android uses this CREATOR to rebuild instances through the Parcel constructor and to
     * allocate typed arrays filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
