/*
 * Carries one consecutive sign-in prize, with text, icon, name, tag and value for each of two
 * prizes, and is passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must use the same field order. CREATOR is the static field Android uses
 * to rebuild instances.
 */
package com.zalveren.miaolive.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 连续签到
 */
data class SignInfoBean(
    val Prize1Content: String,
    val Prize1Icon: String,
    val Prize1Name: String,
    var Prize1Value: Int,
    val Prize2Content: String,
    val Prize2Icon: String,
    val Prize2Name: String,
    val Tag1Value: String,
    val Tag2Value: String,
    var Prize2Value: Int,
    val PrizeID: Int,
    val PrizeType: Int,
    val SignDays: Int

) : Parcelable, Comparable<SignBean> {

    /**
     * Compares only sign days, so 3 against a SignBean with 5 gives a negative number; all other
     * fields are ignored.
     */
    override fun compareTo(other: SignBean): Int {
        return SignDays.compareTo(other.SignDays)
    }

    /**
     * Fields go out in constructor order, and createFromParcel reads them back in this exact
     * sequence, so reordering either side shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(Prize1Content)
            writeString(Prize1Icon)
            writeString(Prize1Name)
            writeInt(Prize1Value)
            writeString(Prize2Content)
            writeString(Prize2Icon)
            writeString(Prize2Name)
            writeString(Tag1Value)
            writeString(Tag2Value)
            writeInt(Prize2Value)
            writeInt(PrizeID)
            writeInt(PrizeType)
            writeInt(SignDays)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<SignInfoBean> {
        /**
         * Each !! throws if a string slot reads back as null.
         */
        override fun createFromParcel(parcel: Parcel) = SignInfoBean(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<SignInfoBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignInfoBean> = Creator()
    }
}
