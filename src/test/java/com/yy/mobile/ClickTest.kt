/*
 * Clicks rows, banners and navigation items of the example host's homepage and checks what each
 * click causes. It looks at the host calls, recorded in order in the shared HostCallbacks.calls
 * list, and at the newest line of the statistics log. The tests clear calls between steps, so
 * every assertion sees only the calls of its own click.
 */
package com.yy.mobile

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Gallery
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.data.nav.SubLiveNavItem
import com.yy.mobile.example.HostCallbacks
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.ui.subnav.SubNavActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class ClickTest : HostTestBase() {

    private val calls = HostCallbacks.calls

    private fun lastStatistic() = ShadowLog.getLogsForTag("HiidoSDK").last().msg

    /**
     * Calls that entering a room by sid and ssid adds: user lookups for the room's uid and for uid
     * 8888, leaving the homepage with toWhere=2, then enteringLiveRoom with an empty actId.
     */
    private fun enteredRoom(sid: Long, ssid: Long, uid: Long) = listOf(
        "queryUserInfo uid=$uid type=2", "queryUserInfo uid=8888 type=3", "leaveHomepage toWhere=2", "enteringLiveRoom sid=$sid ssid=$ssid actId=")

    @Test
    fun liveCardsFollowAndDoubleLiveRowsEnterTheirRooms() {
        val tab = shownTab(startHost())
        val list = Screen.list(tab)
        Screen.row(list, 2).performClick()
        // The card passes its stream info as extInfo, so only the start of that call is compared.
        assertTrue(calls[0], calls[0].startsWith("enterLiveRoom sid=10001 ssid=10002 thumb=http://img.streamhub.example/c/1.jpg extInfo={channel_stream_info={\"appid\":1,"))
        assertEquals("enteringLiveRoom sid=10001 ssid=10002 actId=act-1", calls.last())
        assertTrue(lastStatistic(), Regex(".*sid=10001, tag_id=唱歌, page_id=idx_idx, pstn_id=\\d+, module_id=19.*").matches(lastStatistic()))

        calls.clear()
        // Each load-more page adds two rows, taking the list from 12 to 14 to 16; the second page
        // brings the type 1 row that is clicked next.
        tab.loadMoreHomepageData()
        Screen.waitUntil { types(tab).size == 14 }
        tab.loadMoreHomepageData()
        Screen.waitUntil { types(tab).size == 16 }
        Screen.row(list, 1).performClick()
        // This row enters by channel id alone, with none of the user lookups that enteredRoom
        // lists.
        assertEquals(listOf("enterLiveRoom(MP) channelId=20001", "leaveHomepage toWhere=2"), calls)
        assertTrue(lastStatistic(), Regex(".*sid=20001, tag_id=美拍, page_id=idx_idx, pstn_id=\\d+, module_id=20.*").matches(lastStatistic()))

        calls.clear()
        Screen.row(list, 20251).performClick()
        assertEquals(listOf("enterLiveRoom sid=31001 ssid=31001 thumb= extInfo={}") + enteredRoom(31001, 31001, 3101), calls)

        calls.clear()
        // Only the right-hand part of the type 1005 row is clicked, so the room of that part is
        // entered.
        Screen.row(list, 1005).findViewById<View>(R.id.ll_right_live).performClick()
        assertEquals(listOf("enterLiveRoom sid=42001 ssid=42002 thumb= extInfo={}") + enteredRoom(42001, 42002, 4201), calls)
    }

    @Test
    fun bannerScrollsByItselfAndActsByActionType() {
        val tab = shownTab(startHost())
        val gallery = (Screen.row(Screen.list(tab), 10000) as ViewGroup).getChildAt(0) as Gallery
        gallery.performItemClick(gallery.selectedView, gallery.selectedItemPosition, 0)
        assertEquals(listOf("enterLiveRoom sid=50001 ssid=50001 thumb= extInfo={}") + enteredRoom(50001, 50001, 0), calls)

        val first = gallery.selectedItemPosition
        // Five seconds of looper time move the gallery on by exactly one item, and the banner now
        // shown is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(first + 1, gallery.selectedItemPosition)
        assertTrue(lastStatistic(), lastStatistic().contains("list_banner_id=902"))

        calls.clear()
        gallery.performItemClick(gallery.selectedView, gallery.selectedItemPosition, 0)
        // The next banner's action opens an H5 page, so leaveHomepage gets toWhere=1 instead of 2.
        gallery.performItemClick(gallery.selectedView, gallery.selectedItemPosition + 1, 0)
        assertEquals(listOf("enterLiveRoom(MP) channelId=60001", "leaveHomepage toWhere=2",
            "enterH5page https://web.livehost.example/activity/summer.html", "leaveHomepage toWhere=1"), calls)
        // a pass from the start reports the banners' places 1, 2, 3
        assertEquals(listOf("1, module_id=11, banner_id=901", "2, module_id=11, banner_id=902", "3, module_id=11, banner_id=903"),
            ShadowLog.getLogsForTag("HiidoSDK").mapNotNull { Regex("pstn_id=(.*banner_id=\\d+)").find(it.msg)?.groupValues?.get(1) })
    }

    @Test
    fun navigationAndSubNavRowsOpenTheSubCategoryScreen() {
        val activity = startHost()
        val list = Screen.list(shownTab(activity))
        val nav = Screen.row(list, 10001) as RecyclerView
        // Children 1 and 2 act by their own action types. The live link reports enteringLiveRoom
        // before its page opens, and the other child enters by channel id.
        nav.getChildAt(1).performClick()
        nav.getChildAt(2).performClick()
        assertEquals(listOf("enteringLiveRoom sid=50002 ssid=50002 actId=", "enterH5page yymobile://Channel/Live/50002/50002?from=nav",
            "leaveHomepage toWhere=1", "enterLiveRoom(MP) channelId=60002", "leaveHomepage toWhere=2"), calls)

        nav.getChildAt(0).performClick()
        // Child 0 starts SubNavActivity; the started intent is run as a real activity to check its
        // title and its first row.
        val subNav = Robolectric.buildActivity(SubNavActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("舞蹈", subNav.findViewById<TextView>(R.id.tv_sub_nav_title).text.toString())
        val subList = Screen.list(subNav.supportFragmentManager.fragments.first())
        assertTrue(Screen.waitUntil { subList.childCount == 2 })
        assertEquals("LiveModuleViewHolder: 直播中 | 舞蹈 | 万 | 1.0  | 街舞教学", Screen.rows(subList)[0])

        (Screen.row(list, 1011) as ViewGroup).getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SubNavActivity::class.java.name, started.component!!.className)
        // Row type 1011 opens the same screen, carrying the chosen SubLiveNavItem and the tab name
        // as extras.
        assertEquals(SubLiveNavItem(4, "户外", "outdoor"), started.getParcelableExtra<SubLiveNavItem>("live_sub_nav_info"))
        assertEquals("户外", started.getStringExtra("live_tab_name"))
    }

    @Test
    fun withoutNetworkAClickOnlyShowsTheToast() {
        val activity = startHost()
        val list = Screen.list(shownTab(activity))
        // With no active network the click stops at the network check: a toast is shown and no
        // host call is made.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        Screen.row(list, 2).performClick()
        assertEquals("网络不可用，请确保网络连接畅通再试", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun h5LiveLinkTellsTheEnteringLiveRoomCallback() {
        val activity = startHost()
        HPBasicActionHandler.handleEnterH5("yymobile://Channel/Live/123/456?tpl=1", activity)
        // A link with both sid and ssid also reports enteringLiveRoom; a link with sid alone only
        // opens the page.
        HPBasicActionHandler.handleEnterH5("yymobile://Channel/Live/123?tpl=1", activity)
        assertEquals(listOf("enteringLiveRoom sid=123 ssid=456 actId=", "enterH5page yymobile://Channel/Live/123/456?tpl=1", "leaveHomepage toWhere=1",
            "enterH5page yymobile://Channel/Live/123?tpl=1", "leaveHomepage toWhere=1"), calls)
    }
}
