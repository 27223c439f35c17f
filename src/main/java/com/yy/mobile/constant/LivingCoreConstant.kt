/*
 * Builds list-request URLs under UrlSettings.LOLLIPOP_HOME_PAGE from category biz values, and
 * formats audience counts for display.
 */
package com.yy.mobile.constant

import com.yy.mobile.data.base.HomepageData
import com.yy.mobile.data.meipai.MPLineData
import com.yy.mobile.data.nav.LiveNavInfo
import com.yy.mobile.data.nav.SubLiveNavItem
import java.util.Locale

object LivingCoreConstant {

    /**
     * 某个分类列表的地址
     */
    fun getServerUrl(navInfo: LiveNavInfo?, subNavInfo: SubLiveNavItem?): String {
        // A null category yields an empty path segment: nav biz ent with no sub nav gives
        // <base>/mob/ent//.
        return "${UrlSettings.LOLLIPOP_HOME_PAGE}/mob/${navInfo?.biz ?: ""}/${subNavInfo?.biz ?: ""}/"
    }

    /**
     * 某个分类列表中一个模块第pageNo页的地址
     */
    fun getServerUrl(navInfo: LiveNavInfo?, subNavInfo: SubLiveNavItem?, moduleId: Int, pageNo: Int): String {
        // Appends module and page to the category URL: module 3, page 2 under ent/game gives
        // <base>/mob/ent/game/3/2/.
        return "${getServerUrl(navInfo, subNavInfo)}$moduleId/$pageNo/"
    }

    /**
     * 一行数据下一页的地址，页码在请求参数page中
     */
    fun getMoreServerUrl(lineData: MPLineData<HomepageData>): String {
        return "${UrlSettings.LOLLIPOP_HOME_PAGE}/mob/${lineData.biz}/${lineData.subbiz}/${lineData.id}/"
    }

    /**
     * 观看人数，一万起以"万"为单位(单位另行显示)
     */
    fun formatCountNoUnit(count: Long): String {
        // One decimal with Locale.US, so the separator is always a dot: 123456 gives 12.3, while
        // 9999 stays 9999.
        return if (count >= 10000) String.format(Locale.US, "%.1f", count / 10000.0) else count.toString()
    }

    fun formatCount(count: Long): String {
        // The 万 suffix is added only in the ten-thousand branch, so 123456 gives 12.3万 and 500
        // gives 500.
        return if (count >= 10000) formatCountNoUnit(count) + "万" else count.toString()
    }
}
