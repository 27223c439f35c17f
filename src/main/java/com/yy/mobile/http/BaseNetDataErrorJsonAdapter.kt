/*
 * Turns a homepage response body into BaseNetData with Gson. Code and message are read first, and
 * the lines are parsed only when the code is 0 and data is an array. Any other body is logged as
 * an error and gives the code and message with an empty line list, so the request still gets a
 * result.
 */
package com.yy.mobile.http

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.yy.mobile.api.HPLog
import com.yy.mobile.data.main.BaseNetData
import com.yy.mobile.model.MoreHomepageListType
import java.lang.reflect.Type

/**
 * 返回报错(code不为0或data不是多行数据)时，给出不含数据行的BaseNetData，而不是解析失败
 */
class BaseNetDataErrorJsonAdapter : JsonDeserializer<BaseNetData> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BaseNetData {
        val body = json.asJsonObject
        // A missing code counts as 0, and a missing message counts as empty.
        val code = body.get("code")?.asInt ?: 0
        val message = body.get("message")?.asString ?: ""
        val data = body.get("data")
        if (code != 0 || data == null || !data.isJsonArray) {
            HPLog.error("BaseNetDataErrorJsonAdapter", "error body: code = $code, message = $message")
            return BaseNetData(code, message)
        }
        return BaseNetData(code, message, context.deserialize(data, MoreHomepageListType().type))
    }
}
