/*
 * Banner item parsed from a line; pageId and moduleId are mutable because
 * LineDataMultiType.mpConvert fills them in after parsing.
 */
package com.yy.mobile.data.meipai

import com.yy.mobile.data.base.HomepageData

data class MPBannerData(
    val id: Int = 0,
    val sid: Long = 0,
    val ssid: Long = 0,
    val mpSid: String = "",
    val actionType: Int = 0,
    val action: String = "",
    val image: String = "",
    var pageId: String = "",
    var moduleId: String = ""
) : HomepageData
