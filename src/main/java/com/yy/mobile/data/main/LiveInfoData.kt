package com.yy.mobile.data.main

import com.yy.mobile.data.base.HomepageData

/**
 * 娱乐(YY)直播间数据
 */
data class LiveInfoData(
    val img: String = "",
    val avatar: String = "",
    val name: String = "",
    val tag: String = "",
    val tagStyle: Int = 0,
    val users: Long = 0,
    val uid: Long = 0,
    val sid: Long = 0,
    val ssid: Long = 0
) : HomepageData
