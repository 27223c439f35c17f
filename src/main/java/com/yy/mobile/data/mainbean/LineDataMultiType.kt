/*
 * Flattens server lines into the row list the home list adapter shows, first stamping each known
 * item with its page and module. Each row keeps its line's type as the view type. Live items also
 * append their sid to a companion list shared by every caller; getLivePosition searches that list
 * and removeAllSids empties it.
 */
package com.yy.mobile.data.mainbean

import com.yy.mobile.data.base.HomepageData
import com.yy.mobile.data.meipai.MPBannerData
import com.yy.mobile.data.meipai.MPLineData
import com.yy.mobile.data.meipai.MPLiveInfoData
import com.yy.mobile.data.meipai.MPNavigationData

/**
 * 列表中的一行，type决定由哪个ViewHolder展示
 */
data class LineDataMultiType(
    val type: Int,
    val data: Any?,
    val biz: String = "",
    val subbiz: String = "",
    val id: Int = 0
) {
    companion object {

        // 列表中直播间的sid，按展示顺序
        private val sids = mutableListOf<Long>()

        /**
         * 美拍格式的行转为列表行：直播模块每个直播间一行，其余每行数据一行，未知类型丢弃
         */
        fun mpConvert(lines: List<MPLineData<HomepageData>>): List<LineDataMultiType> {
            val result = mutableListOf<LineDataMultiType>()
            lines.forEach { line ->
                val pageId = "${line.biz}_${line.subbiz}"
                // Stamps pageId biz_subbiz and moduleId as the line id on each known item type
                // before rows are built: biz ent, subbiz game, id 7 gives pageId ent_game and
                // moduleId 7.
                line.data.forEach {
                    when (it) {
                        is MPLiveInfoData -> { it.pageId = pageId; it.moduleId = line.id.toString() }
                        is MPBannerData -> { it.pageId = pageId; it.moduleId = line.id.toString() }
                        is MPNavigationData -> { it.pageId = pageId; it.moduleId = line.id.toString() }
                    }
                }
                when (line.type) {
                    // Per-item types: one row for every item, so a live line with four entries
                    // yields four rows; only MPLiveInfoData items add a sid.
                    1, 2, 4, 8, 10002, 20251 -> line.data.forEach {
                        if (it is MPLiveInfoData) {
                            sids.add(it.sid)
                        }
                        result.add(LineDataMultiType(line.type, it, line.biz, line.subbiz, line.id))
                    }
                    // Whole-line types: one row holding a copy of the item list, so later edits to
                    // line.data do not change the row.
                    1005, 1006, 1007, 1008, 1011, 2019, 2026, 10000, 10001, 10010 ->
                        result.add(LineDataMultiType(line.type, ArrayList(line.data), line.biz, line.subbiz, line.id))
                    // These types carry only the line name as row data; any type not listed in
                    // this when produces no row at all.
                    101, 108, 109 -> result.add(LineDataMultiType(line.type, line.name, line.biz, line.subbiz, line.id))
                }
            }
            return result
        }

        /**
         * Position in the shared sid list, or -1 when absent; sids accumulate across mpConvert
         * calls until removeAllSids, so for a repeated sid the first position wins.
         */
        fun getLivePosition(sid: Long): Int = sids.indexOf(sid)

        fun removeAllSids() {
            sids.clear()
        }
    }
}
