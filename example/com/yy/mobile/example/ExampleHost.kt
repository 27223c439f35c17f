/*
 * Runs the plug-in inside a Robolectric test. ExampleActivity initialises YYHomeClient, installs
 * HostCallbacks as every host-side listener and embeds the Fragment returned by the registered
 * Host2HPFragmentAction. HostCallbacks answers login queries with fixed values and records every
 * other call in calls before printing it. ExampleHost.run starts StubDataServer on the file named
 * by homepage.data before building the activity, then prints the ViewPager's tab titles and the
 * rows Screen reports for the first tab.
 */
package com.yy.mobile.example

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.yy.mobile.Screen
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
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The host's part, and no more: starts the plug-in, hands it callbacks that print each call they get, embeds its home Fragment.
 */
class ExampleActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init must come first: it registers Host2HPFragmentAction in HPApiBrige, and without it
        // getAction below returns null and the !! throws.
        YYHomeClient.init(this)
        HPBasicActionHandler.setListener(HostCallbacks)
        HPBasicActionHandler.setMPListener(HostCallbacks)
        val action = HPApiBrige.getAction(Host2HPFragmentAction::class.java)!!
        action.setLeavingHomepageCB(HostCallbacks)
        action.setEnteringLiveRoomCB(HostCallbacks)
        // commitNow runs the transaction immediately instead of queueing it, so the home Fragment
        // is attached before onCreate returns.
        supportFragmentManager.beginTransaction().add(android.R.id.content, action.getYYHomeFragment()).commitNow()
    }
}

object HostCallbacks : HP2YYBasicActionCallback, HP2HostActionCallback, LeavingHomeage, EnteringLiveRoom {

    /**
     * Calls in arrival order; because HostCallbacks is a singleton, the list keeps growing across
     * activity instances, and nothing here clears it.
     */
    val calls = mutableListOf<String>()

    /**
     * Inside the object this private print takes precedence over kotlin.io.print, so each callback
     * below both records and prints.
     */
    private fun print(call: String) {
        calls.add(call)
        println("  host <- $call")
    }

    /**
     * Fixed login answers: the plug-in always sees logged-in user 8888 with open id open-8888.
     */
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

    /**
     * The HP2HostActionCallback overload, tagged (MP) in the log so it can be told apart from the
     * sid/ssid overload above.
     */
    override fun enterLiveRoom(channelId: String, activity: Activity?) = print("enterLiveRoom(MP) channelId=$channelId")

    override fun leaveHomepage(toWhere: Int) = print("leaveHomepage toWhere=$toWhere")

    override fun enteringLiveRoom(sid: Long, ssid: Long, actId: String) = print("enteringLiveRoom sid=$sid ssid=$ssid actId=$actId")
}

/**
 * The example: run with `mvn -q test -Dtest=ExampleHost` (the data file served is the system property homepage.data).
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {

    @Test
    fun run() {
        // start() returns the server so it can be stopped at the end; a missing homepage.data
        // property makes File receive null and throw NullPointerException.
        val server = StubDataServer(File(System.getProperty("homepage.data"))).start()
        // setup() drives the activity through create, start and resume, so onCreate above has run
        // by the time get() returns.
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        // The !! fails the test if no tab is reported.
        val tab = Screen.shownTab(activity)!!
        val pager = activity.findViewById<ViewPager>(R.id.vp_home)
        // Titles come from the adapter HomeFragment installs, whose count is navs.size, so it
        // stays zero until the category request has delivered.
        println("Tabs: " + (0 until pager.adapter!!.count).joinToString(" | ") { pager.adapter!!.getPageTitle(it).toString() })
        println("Tab 1, first screen:")
        Screen.rows(Screen.list(tab)).forEach { println("  $it") }
        server.stop()
    }
}
