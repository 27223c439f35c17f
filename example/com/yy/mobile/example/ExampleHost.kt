package com.yy.mobile.example

import android.app.Activity
import android.app.DialogFragment
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Gallery
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yy.mobile.api.EnteringLiveRoom
import com.yy.mobile.api.HP2HostActionCallback
import com.yy.mobile.api.HP2YYBasicActionCallback
import com.yy.mobile.api.HPApiBrige
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.api.Host2HPFragmentAction
import com.yy.mobile.api.LeavingHomeage
import com.yy.mobile.impl.YYHomeClient
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.stub.StubDataServer
import com.yy.mobile.ui.homepage.HomeContentFragment
import com.yy.mobile.ui.subnav.SubNavActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The host's part, and no more: starts the plug-in, hands it callbacks that print each call they get, embeds its home Fragment.
 */
class ExampleActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        YYHomeClient.init(this)
        HPBasicActionHandler.setListener(HostCallbacks)
        HPBasicActionHandler.setMPListener(HostCallbacks)
        val action = HPApiBrige.getAction(Host2HPFragmentAction::class.java)!!
        action.setLeavingHomepageCB(HostCallbacks)
        action.setEnteringLiveRoomCB(HostCallbacks)
        supportFragmentManager.beginTransaction().add(android.R.id.content, action.getYYHomeFragment()).commitNow()
    }
}

object HostCallbacks : HP2YYBasicActionCallback, HP2HostActionCallback, LeavingHomeage, EnteringLiveRoom {

    val calls = mutableListOf<String>()

    private fun print(call: String) {
        calls.add(call)
        println("  host <- $call")
    }

    override fun isLogin() = true

    override fun loginUid() = 8888L

    override fun loginOpenUid() = "open-8888"

    override fun enterH5page(url: String, context: Context?) = print("enterH5page $url")

    override fun enterLiveRoom(sid: Long, ssid: Long, context: Context?, thumb: String, extInfo: Map<String, String>) =
        print("enterLiveRoom sid=$sid ssid=$ssid thumb=$thumb extInfo=$extInfo")

    override fun queryUserInfo(uid: Long, type: Int) = print("queryUserInfo uid=$uid type=$type")

    override fun enterPersonalCenter() = print("enterPersonalCenter")

    override fun enterSettingPage() = print("enterSettingPage")

    // the GSLB client: routes the plug-in's requests to the stand-in data server on this machine
    override fun getGslbOkHttpClient() = StubDataServer.client

    override fun enterLiveRoom(channelId: String, activity: Activity?) = print("enterLiveRoom(MP) channelId=$channelId")

    override fun leaveHomepage(toWhere: Int) = print("leaveHomepage toWhere=$toWhere")

    override fun enteringLiveRoom(sid: Long, ssid: Long, actId: String) = print("enteringLiveRoom sid=$sid ssid=$ssid actId=$actId")
}

/** Reading the screen the way a person sees it. */
object Screen {

    // runs the main looper, its clock following real time, until done() or the timeout
    fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun rows(list: RecyclerView): List<String> = (0 until list.childCount).map {
        val child = list.getChildAt(it)
        "${list.getChildViewHolder(child).javaClass.simpleName}: ${texts(child).joinToString(" | ")}"
    }

    fun visibleTab(activity: FragmentActivity): HomeContentFragment? =
        activity.supportFragmentManager.fragments.first().childFragmentManager.fragments
            .filterIsInstance<HomeContentFragment>().firstOrNull { it.userVisibleHint && it.view != null }

    fun list(fragment: androidx.fragment.app.Fragment): RecyclerView = fragment.requireView().findViewById(R.id.rv_home_content_recyclerview)

    // scrolls to the first row of that type and gives its view
    fun row(list: RecyclerView, type: Int): View {
        val position = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == type }
        list.scrollToPosition(position)
        waitUntil(300) { false }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    // scrolls to the end and loads more, as a person swiping up, until the footer is reached
    fun loadToFooter(fragment: androidx.fragment.app.Fragment, onPage: (List<String>) -> Unit) {
        val list = list(fragment)
        repeat(10) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            waitUntil(2000) { false }
            onPage(rows(list))
            if (list.adapter!!.getItemViewType(list.adapter!!.itemCount - 1) == 109) return
            val count = list.adapter!!.itemCount
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl_home_refresh).autoLoadMore()
            waitUntil { list.adapter!!.itemCount > count }
        }
    }
}

/**
 * The example: run with `mvn -q test -Dtest=ExampleHost` (the data file served is the system property homepage.data).
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {

    @Test
    fun run() {
        val server = StubDataServer(File(System.getProperty("homepage.data"))).start()
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        Screen.waitUntil { Screen.visibleTab(activity)?.let { Screen.list(it).childCount > 0 } == true }
        val pager = activity.findViewById<ViewPager>(R.id.vp_home)
        println("Tabs: " + (0 until pager.adapter!!.count).joinToString(" | ") { pager.adapter!!.getPageTitle(it).toString() })
        val tab = Screen.visibleTab(activity)!!
        println("Tab 1, first screen:")
        Screen.rows(Screen.list(tab)).forEach { println("  $it") }

        println("Recommended streamer (after the no-click time):")
        Screen.waitUntil { activity.fragmentManager.findFragmentByTag("RecommendAuthorDialog") != null }
        val dialog = activity.fragmentManager.findFragmentByTag("RecommendAuthorDialog") as DialogFragment
        println("  dialog: " + Screen.texts(dialog.dialog!!.window!!.decorView).joinToString(" | "))
        Screen.waitUntil { !dialog.isAdded }
        println("  the countdown ended")

        println("Loading more, to the footer:")
        Screen.loadToFooter(tab) { rows -> println("  page end: " + rows.takeLast(3).joinToString(" / ")) }

        val list = Screen.list(tab)
        fun holderView(type: Int) = Screen.row(list, type)
        println("Click the banner:")
        val gallery = (holderView(10000) as ViewGroup).getChildAt(0) as Gallery
        gallery.performItemClick(gallery.selectedView, gallery.selectedItemPosition, 0)
        println("Click the navigation row's second and first items:")
        val nav = holderView(10001) as RecyclerView
        nav.getChildAt(1).performClick()
        nav.getChildAt(0).performClick()
        val subNav = Robolectric.buildActivity(SubNavActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        Screen.waitUntil { subNav.supportFragmentManager.fragments.firstOrNull()?.let { Screen.list(it).childCount > 0 } == true }
        println("  SubNavActivity: " + subNav.findViewById<TextView>(R.id.tv_sub_nav_title).text)
        Screen.rows(Screen.list(subNav.supportFragmentManager.fragments.first())).forEach { println("    $it") }
        println("Click the follow-living room, the double-live room and a sub-category:")
        holderView(20251).performClick()
        holderView(1005).findViewById<View>(R.id.ll_right_live).performClick()
        (holderView(1011) as ViewGroup).getChildAt(0).performClick()
        println("  started " + shadowOf(activity).nextStartedActivity.getParcelableExtra<android.os.Parcelable>("live_sub_nav_info"))
        println("Click a live card of each platform:")
        holderView(2).performClick()
        holderView(1).performClick()
        server.stop()
    }
}
