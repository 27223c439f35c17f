/*
 * Groups an app id, width-height ratio text and extra map with the streams, read from the JSON key
 * "stream" into streamList.
 */
package com.yy.mobile.data.stream

import com.google.gson.annotations.SerializedName

data class StreamInfo(
        val appid: Int = -1,
        val wh_ratio: String = "",
        @SerializedName("stream")
        val streamList: List<Stream> = emptyList(),
        val extend: Map<String, String> = emptyMap()
)
