/*
 * Gson deserializer that turns a JSON array of lines into MPLineData objects, parsing each line's
 * items into the class chosen by that line's type.
 */
package com.yy.mobile.http

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.yy.mobile.data.base.HomepageData
import com.yy.mobile.data.main.LiveInfoData
import com.yy.mobile.data.meipai.MPBannerData
import com.yy.mobile.data.meipai.MPLineData
import com.yy.mobile.data.meipai.MPLiveInfoData
import com.yy.mobile.data.meipai.MPNavigationData
import com.yy.mobile.data.nav.SubLiveNavItem
import java.lang.reflect.Type

/**
 * 解析美拍格式的多行数据：每行的列表项按该行的type解析为对应的类
 */
open class MPHomepageDataJsonAdapter : JsonDeserializer<MutableList<MPLineData<HomepageData>>> {

    /**
     * Plain Gson is used for the line fields only; items go through the calling context so that
     * its registered adapters still apply.
     */
    private val gson = Gson()

    /**
     * Subclasses override this to change a type's item class; null means the line's items are
     * dropped.
     */
    protected open fun itemClass(type: Int): Class<out HomepageData>? = when (type) {
        1, 2, 4, 8, 10002 -> MPLiveInfoData::class.java
        1006, 10000, 10010 -> MPBannerData::class.java
        10001 -> MPNavigationData::class.java
        1005, 1007, 1008, 2019, 2026, 20251 -> LiveInfoData::class.java
        1011 -> SubLiveNavItem::class.java
        else -> null
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): MutableList<MPLineData<HomepageData>> {
        // A top-level value that is not an array makes asJsonArray throw IllegalStateException.
        return json.asJsonArray.mapTo(mutableListOf()) { element ->
            val lineJson = element.asJsonObject
            // data is removed first so the plain Gson parse does not try to build the generic item
            // list itself.
            val items = lineJson.remove("data")
            val line = gson.fromJson(lineJson, MPLineData::class.java) as MPLineData<HomepageData>
            val cls = itemClass(line.type)
            // A line with an unmapped type, no data or a non-array data keeps an empty list; type
            // 101, for example, yields a line carrying only its name.
            if (cls != null && items != null && items.isJsonArray) {
                // mapTo appends the parsed items into line.data in their JSON order.
                items.asJsonArray.mapTo(line.data) { context.deserialize(it, cls) }
            }
            line
        }
    }
}
