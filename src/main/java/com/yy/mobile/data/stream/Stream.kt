/*
 * Holds one stream's audio and video settings; numbers default to -1, text and maps to empty.
 */
package com.yy.mobile.data.stream

data class Stream(
        val a_encoderType: Int = -1,
        val a_rate: Int = -1,
        val a_stream_name: String = "",
        val v_rate: Int = -1,
        val v_stream_name: String = "",
        val pair: Int = -1,
        val extend: Map<String, String> = emptyMap()
)
