/*
 * Variant of MPHomepageDataJsonAdapter that parses the live types 1, 2, 4, 8 and 10002 as
 * LiveInfoData instead of MPLiveInfoData; every other type falls through to the parent mapping.
 */
package com.yy.mobile.http

import com.yy.mobile.data.base.HomepageData
import com.yy.mobile.data.main.LiveInfoData

/**
 * 解析娱乐(YY)格式的多行数据，直播模块为LiveInfoData
 */
class HomepageDataJsonAdapter : MPHomepageDataJsonAdapter() {

    override fun itemClass(type: Int): Class<out HomepageData>? = when (type) {
        1, 2, 4, 8, 10002 -> LiveInfoData::class.java
        else -> super.itemClass(type)
    }
}
