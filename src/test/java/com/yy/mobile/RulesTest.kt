/*
 * Checks rules that run without Robolectric: how viewer counts are formatted, the URLs before any
 * envType change, and how LineDataMultiType.mpConvert turns lines into rows while recording room
 * positions in shared state.
 */
package com.yy.mobile

import com.yy.mobile.constant.LivingCoreConstant
import com.yy.mobile.constant.UrlSettings
import com.yy.mobile.data.base.HomepageData
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.data.meipai.MPBannerData
import com.yy.mobile.data.meipai.MPLineData
import com.yy.mobile.data.meipai.MPLiveInfoData
import com.yy.mobile.data.stream.StreamInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class RulesTest {

    @Test
    fun viewerCountsUseTheWanUnitFromTenThousandOn() {
        // From 10000 up, counts are given in ten-thousands with one decimal, so 45200 becomes 4.5;
        // formatCount adds the unit 万.
        assertEquals(listOf("9999", "1.0", "4.5"), listOf(9999L, 10000L, 45200L).map { LivingCoreConstant.formatCountNoUnit(it) })
        assertEquals(listOf("9999", "4.5万"), listOf(9999L, 45200L).map { LivingCoreConstant.formatCount(it) })
    }

    // no Robolectric here: this JVM's UrlSettings is the one that no envType has touched
    @Test
    fun urlsStartInTheProductEnvironment() {
        assertEquals("http://w-mp.streamhub.example/navs/", UrlSettings.LIVING_NAV_INFO)
        assertEquals("http://w-mp.streamhub.example", UrlSettings.LOLLIPOP_HOME_PAGE)
    }

    @Test
    fun mpConvertGivesARowPerRoomOrPerLineDropsUnknownTypesAndRecordsTheRooms() {
        fun room(sid: Long) = MPLiveInfoData("", "", "", "", "", 1, 0, "", 2, 0, sid, 0, 0, 0, "", 0, 0, 0, streamInfo = StreamInfo())
        val lines = listOf(
            MPLineData<HomepageData>(id = 7, type = 2, biz = "idx", subbiz = "all", data = mutableListOf(room(11), room(12))),
            MPLineData<HomepageData>(id = 8, type = 10000, data = mutableListOf(MPBannerData(id = 1))),
            MPLineData<HomepageData>(type = 999, data = mutableListOf(room(13))),
            MPLineData<HomepageData>(type = 101, name = "热门"))
        // Clears positions left by other tests, since the record is shared.
        LineDataMultiType.removeAllSids()
        val rows = LineDataMultiType.mpConvert(lines)
        // The type 2 line gives a row per room and the banner line one row holding its list. Type
        // 999 is dropped, and the named line keeps its name as data.
        assertEquals(listOf(2, 2, 10000, 101), rows.map { it.type })
        // pageId joins biz and subbiz with an underscore and moduleId is the line id, so a banner
        // line with neither gets "_".
        assertEquals(listOf("idx_all", "7"), (rows[1].data as MPLiveInfoData).let { listOf(it.pageId, it.moduleId) })
        assertEquals(listOf(MPBannerData(id = 1, pageId = "_", moduleId = "8")), rows[2].data)
        assertEquals("热门", rows[3].data)
        // Room 12 sits at position 1 of its line; room 13 was in the dropped line, so it is not
        // recorded.
        assertEquals(listOf(1, -1), listOf(12L, 13L).map { LineDataMultiType.getLivePosition(it) })
        LineDataMultiType.removeAllSids()
        assertEquals(-1, LineDataMultiType.getLivePosition(11))
    }
}
