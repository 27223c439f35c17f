package com.yy.mobile.data.main

import com.yy.mobile.data.base.HomepageData
import com.yy.mobile.data.meipai.MPLineData

/**
 * 娱乐(YY)格式的首页数据返回
 */
data class BaseNetData(
    val code: Int = 0,
    val message: String = "",
    val data: MutableList<MPLineData<HomepageData>> = mutableListOf()
)
