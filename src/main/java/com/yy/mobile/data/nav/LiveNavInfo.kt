/*
 * Top-level category passed between components as a Parcelable, carrying its sub categories.
 */
package com.yy.mobile.data.nav

import android.os.Parcel
import android.os.Parcelable

/**
 * 一级分类
 */
data class LiveNavInfo(
    val id: Int = 0,
    val biz: String = "",
    val name: String = "",
    val navs: List<SubLiveNavItem> = emptyList() // 二级分类
) : Parcelable {

    /**
     * The write order must match createFromParcel exactly: id, biz, name, then the typed list of
     * SubLiveNavItem.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(biz)
        dest.writeString(name)
        dest.writeTypedList(navs)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveNavInfo> {
            // Null strings or a null list read back as empty values, so a parcel round trip never
            // produces nulls.
            override fun createFromParcel(source: Parcel): LiveNavInfo = LiveNavInfo(
                source.readInt(), source.readString() ?: "", source.readString() ?: "",
                source.createTypedArrayList(SubLiveNavItem.CREATOR) ?: emptyList<SubLiveNavItem>()
            )

            override fun newArray(size: Int): Array<LiveNavInfo?> = arrayOfNulls(size)
        }
    }
}
