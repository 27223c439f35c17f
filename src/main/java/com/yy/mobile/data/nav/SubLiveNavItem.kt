/*
 * Second-level category, used both as a list item and as a Parcelable Intent extra.
 */
package com.yy.mobile.data.nav

import android.os.Parcel
import android.os.Parcelable
import com.yy.mobile.data.base.HomepageData

/**
 * 二级分类
 */
data class SubLiveNavItem(
    val id: Int = 0,
    val name: String = "",
    val biz: String = "",
    val serv: Int = 0,
    val selected: Int = 0
) : Parcelable, HomepageData {

    /**
     * Writes id, name, biz, serv, selected; name comes before biz here, the reverse of
     * LiveNavInfo, and createFromParcel reads in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(biz)
        dest.writeInt(serv)
        dest.writeInt(selected)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubLiveNavItem> {
            // Null strings become empty; reading in a different order from writeToParcel would
            // silently swap name and biz.
            override fun createFromParcel(source: Parcel): SubLiveNavItem = SubLiveNavItem(
                source.readInt(), source.readString() ?: "", source.readString() ?: "",
                source.readInt(), source.readInt()
            )

            override fun newArray(size: Int): Array<SubLiveNavItem?> = arrayOfNulls(size)
        }
    }
}
