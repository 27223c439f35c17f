/*
 * Turns home page, category, Meipai and follow-recommendation UI events into string-keyed property
 * maps and sends each one to HiidoSDK as a times event, under an event id and a label. Every
 * public send/report method funnels through the three-argument report overload. That overload
 * looks up the current uid and passes it to the four-argument overload, which logs the call and
 * copies the map into a Property. Values become strings either through mapValues with toString or
 * through "" + value concatenation, so a null value is sent as the text "null". The page
 * resume/pause helpers skip report and call the SDK lifecycle methods directly.
 */
package com.yy.mobile.statistic

import android.app.Activity

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.api.HPLog
import com.yy.mobile.data.meipai.MPBannerData
import com.yy.mobile.data.meipai.MPLiveInfoData
import com.yy.mobile.data.meipai.MPNavigationData
import com.yy.mobile.data.nav.LiveNavInfo
import com.yy.mobile.data.nav.SubLiveNavItem
import com.yy.mobile.ui.viewholder.LiveModuleViewHolder
import com.yy.mobile.utils.FP

/**
 * 统计汇报助手
 */
object HiidoReportHelper {

    /**
     * 当前Fragment是否可见，默认可见
     */
    var currentFragmentVisible = true

    /**
     * Sent as the string "2" in the live_entry_type property by reportEnterLiveRoom.
     */
    const val LIVE_CHANNEL = 2

    /**
     * Every event passes through here: the call is logged with all of its arguments, then each map
     * entry is copied into a new Property. The uid is used exactly as given.
     */
    private fun report(
        uid: Long,
        eventId: String,
        label: String,
        properties: Map<String, String>?
    ) {
        HPLog.info(
            "HiidoReportHelper",
            "report: uid = " + uid + ", eventId = " + eventId + ", "
                    + "labelId = " + label + ", properties = " + properties
        )

        HiidoSDK.instance().reportTimesEvent(uid, eventId, label, Property().apply {
            // A null map leaves the Property with no entries, so the event is still reported, just
            // without properties.
            properties?.forEach {
                putString(it.key, it.value)
            }
        })
    }

    private fun report(
        eventId: String, label: String, properties: Map<String, String>?
    ) {
        // The uid is read from HPBasicActionHandler at call time, not cached, so events follow
        // whichever user is current when they fire.
        report(HPBasicActionHandler.getUid(), eventId, label, properties)
    }

    /**
     * 顶部导航曝光
     */
    fun sendLiveNavExposure(navInfo: LiveNavInfo?) {
        // A null navInfo sends nothing at all.
        if (navInfo != null) {
            val property = mapOf(
                "key1" to navInfo.biz
            ).mapValues { it.value.toString() }

            report("10301", "0001", property)
        }
    }

    /**
     * 顶部Tab下的列表项曝光
     */
    private fun sendHPVHolderExposure(info: VHolderHiidoInfo) {
        // Exposure keys differ from the click layout below. Here key4 is uid and key5 is position,
        // and there is no key2. In sendHPVHolderClick, key5 is uid, key6 is position and key2 is
        // moduleId.
        fun buildKey1(info: VHolderHiidoInfo) = "" + info.pageId
        fun buildKey3(info: VHolderHiidoInfo) = "" + info.sid
        fun buildKey4(info: VHolderHiidoInfo) = "" + info.uid
        fun buildKey5(info: VHolderHiidoInfo) = "" + info.position
        // Sends the token when it is non-empty, otherwise the recommend number as text. For
        // example, token "" with recommend 3 gives "3".
        fun buildKey6(info: VHolderHiidoInfo) = getRecommendField(info.token, info.recommend)

        val property = mapOf(
            "key1" to buildKey1(info),
            "key3" to buildKey3(info),
            "key4" to buildKey4(info),
            "key5" to buildKey5(info),
            "key6" to buildKey6(info)
        ).mapValues { it.value.toString() }

        // Exposure of a top-tab list item goes under event 10301, label 0002; the nav exposure
        // above uses label 0001 of the same event.
        report("10301", "0002", property)
    }

    /**
     * 顶部Tab下的列表项点击
     */
    fun sendHPVHolderClick(info: VHolderHiidoInfo) {
        fun buildKey1(info: VHolderHiidoInfo) = "" + info.pageId
        fun buildKey2(info: VHolderHiidoInfo) = "" + info.moduleId
        fun buildKey3(info: VHolderHiidoInfo) = "" + info.sid
        fun buildKey5(info: VHolderHiidoInfo) = "" + info.uid
        fun buildKey6(info: VHolderHiidoInfo) = "" + info.position
        fun buildKey7(info: VHolderHiidoInfo) = getRecommendField(info.token, info.recommend)

        val property = mapOf(
            "key1" to buildKey1(info),
            "key2" to buildKey2(info),
            "key3" to buildKey3(info),
            "key5" to buildKey5(info),
            "key6" to buildKey6(info),
            "key7" to buildKey7(info)
        ).mapValues { it.value.toString() }

        // The same 10002/0001 pair is also used by the three Meipai click methods below, so the
        // keys sent are what separate these events.
        report("10002", "0001", property)
    }

    /**
     * 美拍分类列表点击
     */
    fun sendMPVHolderStatistic(data: MPLiveInfoData, position: Int) {
        // The Meipai list, banner and navigation clicks all send the same seven keys. They differ
        // only in which keys are left "": here banner_id is empty. The Int position is converted
        // to text by mapValues.
        val property = mapOf(
            "aid" to data.uid,
            "sid" to data.sid,
            "tag_id" to data.biz,
            "page_id" to data.pageId,
            "pstn_id" to position,
            "module_id" to data.moduleId,
            "banner_id" to ""
        ).mapValues { it.value.toString() }

        report("10002", "0001", property)
    }

    /**
     * 美拍分类Banner点击
     */
    fun sendMPVHolderBannerStatistic(data: MPBannerData, position: Int) {
        // Banner click: aid and tag_id are empty and banner_id carries the banner's id.
        val property = mapOf(
            "aid" to "",
            "sid" to data.sid,
            "tag_id" to "",
            "page_id" to data.pageId,
            "pstn_id" to position,
            "module_id" to data.moduleId,
            "banner_id" to data.id
        ).mapValues { it.value.toString() }

        report("10002", "0001", property)
    }

    /**
     * 美拍推荐页Navigation点击
     */
    fun sendMPVHolderNavigationStatistic(data: MPNavigationData, position: Int) {
        // Navigation click: aid, tag_id and banner_id are all empty, leaving only sid, page_id,
        // pstn_id and module_id.
        val property = mapOf(
            "aid" to "",
            "sid" to data.sid,
            "tag_id" to "",
            "page_id" to data.pageId,
            "pstn_id" to position,
            "module_id" to data.moduleId,
            "banner_id" to ""
        ).mapValues { it.value.toString() }

        report("10002", "0001", property)
    }

    /**
     * 美拍推荐页统计
     */
    fun sendMPVHolderListStatistic(pageId: String) {
        // exp_list is read from LiveModuleViewHolder's shared state and turned to text at the
        // moment of the call, so it reflects whatever that list holds then.
        val property = mapOf(
            "page_id" to pageId,
            "exp_list" to LiveModuleViewHolder.expList
        ).mapValues { it.value.toString() }

        report("10001", "0001", property)
    }

    /**
     * 美拍关注推荐页统计
     */
    fun sendMPListStatistic(pageId: String) {
        val property = mapOf(
            "page_id" to pageId,
            "meipai_uid" to HPBasicActionHandler.getOpenUid()
        ).mapValues { it.value.toString() }

        report("10001", "0002", property)
    }

    /**
     * 美拍请求首页数据
     */
    fun sendMPRequestHomepageData() {
        // An empty map still reports the event, with an empty Property.
        report("10004", "0001", mapOf())
    }

    /**
     * 更多分类项点击
     */
    fun sendMoreVHolderClick(pageId: String?, sid: Long, uid: Long) {
        // A null pageId is sent as "" rather than "null", unlike the "" + value fields elsewhere.
        val property = mapOf(
            "key1" to "" + (pageId ?: ""),
            "key2" to "" + sid,
            "key3" to "" + uid
        )

        report("10302", "0004", property)
    }

    /**
     * 点击更多分类项
     */
    fun sendSubItemClick(pageId: String?) {
        val property = mapOf(
            "key1" to "" + (pageId ?: "")
        )

        report("10302", "0002", property)
    }

    /**
     * 更多分类项曝光
     */
    fun sendMoreVHolderExposure(info: VHolderHiidoInfo) {
        fun buildKey1(info: VHolderHiidoInfo) = "" + info.pageId
        fun buildKey2(info: VHolderHiidoInfo) = "" + info.sid
        fun buildKey3(info: VHolderHiidoInfo) = "" + info.uid

        // All values are already Strings from concatenation, so no mapValues step is needed.
        val property = mapOf(
            "key1" to buildKey1(info),
            "key2" to buildKey2(info),
            "key3" to buildKey3(info)
        )

        report("10302", "0003", property)
    }

    /**
     * 子分类列表Model曝光
     */
    fun sendTagVHolderExposure(
        navInfo: LiveNavInfo,
        subNavInfo: SubLiveNavItem
    ) {
        // The ?: "" only covers getPageId's nullable return type; the shown branches all return a
        // String.
        val property = mapOf(
            "key1" to (getPageId(navInfo.biz, subNavInfo.biz) ?: "")
        )

        report("10302", "0001", property)
    }

    /**
     * 关注推荐页关注按钮点击
     */
    fun sendSubscribeBtnClick() {
        // Passing null makes the SDK receive an empty Property.
        report("10401", "0001", null)
    }

    /**
     * 关注推荐页关注item曝光
     */
    fun sendSubscribeVHolderExposure(info: VHolderHiidoInfo) {
        val property = mapOf(
            "key1" to "" + info.uid
        )

        report("10501", "0001", property)
    }

    /**
     * 关注推荐页关注item点击
     */
    fun sendSubscribeItemClick(uid: Long, sid: Long) {
        val property = mapOf(
            "key1" to "" + uid,
            "key2" to "" + sid
        )

        report("10501", "0002", property)
    }

    /**
     * Worked cases: (null, "x") gives ""; ("game", null) gives "game"; ("game", "idx") gives
     * "game", since "idx" adds no suffix; ("game", "lol") gives "game_lol".
     */
    fun getPageId(navInfoBiz: String?, subNavInfoBiz: String?): String? {
        if (navInfoBiz == null) {
            return ""
        }

        if (subNavInfoBiz == null) {
            return navInfoBiz
        }

        return if ("idx" == subNavInfoBiz) {
            navInfoBiz
        } else {
            "${navInfoBiz}_${subNavInfoBiz}"
        }
    }

    fun getRecommendField(token: String, recommend: Int): String {
        // FP.empty decides whether the token counts as empty; the int is only a fallback.
        return if (FP.empty(token)) {
            "$recommend"
        } else token
    }

    /**
     * 关闭美拍推荐弹层统计
     */
    fun reportOnCloseRecomDialog(mpUid: Long) {
        // A zero Meipai uid suppresses the report entirely; the same guard opens each of the four
        // methods below.
        if (mpUid == 0L) return
        val map = mapOf<String, String>(Pair("meipai_uid", mpUid.toString()))
        report("10003", "0004", map)
    }

    /**
     * 自动进入直播间统计
     */
    fun reportOnAutoEnterChannel(mpUid: Long) {
        if (mpUid == 0L) return
        val map = mapOf<String, String>(Pair("meipai_uid", mpUid.toString()))
        report("10003", "0003", map)
    }

    /**
     * 点击进入直播间统计
     */
    fun reportOnClickEnterChannel(mpUid: Long) {
        if (mpUid == 0L) return
        val map = mapOf<String, String>(Pair("meipai_uid", mpUid.toString()))
        report("10003", "0002", map)
    }

    /**
     * 美拍推荐弹层曝光统计
     */
    fun reportOnRecomDialogExposure(mpUid: Long) {
        if (mpUid == 0L) return
        val map = mapOf<String, String>(Pair("meipai_uid", mpUid.toString()))
        report("10003", "0001", map)
    }

    /**
     * 美拍推荐弹层点击(或倒计时结束)进入直播间统计
     */
    fun reportOnRecomDialogClick(mpUid: Long, platType: Int, jumpUrl: String, countdown: Long = 0L) {
        // countdown defaults to 0, which is sent as "0". jumpUrl is passed through without
        // changes.
        if (mpUid == 0L) return
        val map = mapOf(
            "meipai_uid" to mpUid.toString(),
            "plat_type" to platType.toString(),
            "jump_url" to jumpUrl,
            "countdown" to countdown.toString()
        )
        report("10003", "0005", map)
    }

    /**
     * 直播间进房事件
     */
    fun reportEnterLiveRoom() {
        // cid doubles as the SDK event id, and the map repeats cid, event and label as properties
        // alongside live_entry_type.
        val cid = "10101"
        val label = "0008"       // 标签
        val event = "直播间" // 事件
        val map = mapOf(
            "cid" to cid,
            "event" to event,
            "label" to label,
            "live_entry_type" to LIVE_CHANNEL.toString()//直播间进入类型
        )
        report(cid, label, map)
    }

    /**
     * Banner exposure shares event id 10002 with the click reports but uses label 0003, and it
     * also repeats cid, event and label inside the properties.
     */
    fun reportBannerExposure(bannerId: String) {
        val cid = "10002"
        val event = "列表页"
        val label = "0003"
        val props = mapOf<String, String>(
            Pair("cid", cid),
            Pair("event", event),
            Pair("label", label),
            Pair("list_banner_id", bannerId)
        )

        report(cid, label, props)
    }

    fun reportHomepageResume(pageId: String) {
        HPLog.debug("HiidoReportHelper", "reportHomepageResume -> $pageId")
        // Starts page tracking for pageId under the current uid; reportHomepagePause should later
        // be called with the same pageId.
        HiidoSDK.instance()
            .onResume(HPBasicActionHandler.getUid(), pageId)
    }

    fun reportHomepagePause(pageId: String) {
        HPLog.debug("HiidoReportHelper", "reportHomepagePause -> $pageId")
        // Ends page tracking for pageId, passing the SDK's REPORT_ON_FUTURE_RESUME option; no uid
        // is passed here.
        HiidoSDK.instance().onPause(
            pageId, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME
        )
    }

    fun getPageId(act: Activity): String {
        // Returns the fully qualified class name, such as "com.example.MainActivity", so each
        // Activity class gets one stable page id to pass to reportHomepageResume and
        // reportHomepagePause.
        return act.javaClass.name
    }

}
