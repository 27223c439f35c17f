/*
 * Opens SubNavActivity straight from an intent for a given sub-category and checks the no-data
 * panel. An empty answer shows one text and a stopped server shows another. The retry button
 * reloads the list once the server is back.
 */
package com.yy.mobile

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.yy.mobile.data.nav.LiveNavInfo
import com.yy.mobile.data.nav.SubLiveNavItem
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.stub.StubDataServer
import com.yy.mobile.ui.subnav.SubNavActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class ListStatesTest : HostTestBase() {

    private fun subNavList(biz: String): SubNavActivity {
        startHost()
        // The host is started first; biz fills both string fields of SubLiveNavItem and also the
        // tab name.
        val intent = Intent(RuntimeEnvironment.getApplication(), SubNavActivity::class.java)
            .putExtra("live_nav_info", LiveNavInfo(0, "idx"))
            .putExtra("live_sub_nav_info", SubLiveNavItem(0, biz, biz, 0, 0))
            .putExtra("live_tab_name", biz)
        return Robolectric.buildActivity(SubNavActivity::class.java, intent).setup().get()
    }

    @Test
    fun emptyAnswerShowsNoDataAndUnreachableServerShowsTheErrorUntilRetry() {
        val empty = subNavList("none")
        assertTrue(Screen.waitUntil { empty.findViewById<View>(R.id.ll_no_data).visibility == View.VISIBLE })
        assertEquals("暂无数据", empty.findViewById<TextView>(R.id.hp_tv_no_data).text.toString())

        // With the server stopped the next request fails, and the screen reports that as a network
        // error rather than as no data.
        server.stop()
        val failing = subNavList("dance")
        assertTrue(Screen.waitUntil { failing.findViewById<View>(R.id.ll_no_data).visibility == View.VISIBLE })
        assertEquals("网络不给力，请检查网络后重试", failing.findViewById<TextView>(R.id.hp_tv_no_data).text.toString())

        // A new server starts on the same data file so the retry can succeed; stopServer later
        // stops this one, because it replaces server.
        server = StubDataServer(File(System.getProperty("homepage.data"))).start()
        failing.findViewById<View>(R.id.tv_click_retry).performClick()
        val list = Screen.list(failing.supportFragmentManager.fragments.first())
        assertTrue(Screen.waitUntil { list.childCount == 2 })
        assertEquals(View.GONE, failing.findViewById<View>(R.id.ll_no_data).visibility)
    }
}
