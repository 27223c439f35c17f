/*
 * Parses a load-more body whose data is a single line object. That object is wrapped in a
 * one-element array and parsed as a list of lines, giving MPBaseNetData with that one line.
 */
package com.yy.mobile.http

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.yy.mobile.data.meipai.MPBaseNetData
import com.yy.mobile.model.MPMoreHomepageListType
import java.lang.reflect.Type

/**
 * 加载更多的返回：data为单独一行，转为只含该行的MPBaseNetData
 */
class MoreHomepageDataJsonAdapter : JsonDeserializer<MPBaseNetData> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): MPBaseNetData {
        val lines = JsonArray()
        // A missing or non-object data leaves the array empty, so the result has no lines.
        json.asJsonObject.get("data")?.takeIf { it.isJsonObject }?.let { lines.add(it) }
        return MPBaseNetData(context.deserialize(lines, MPMoreHomepageListType().type))
    }
}
