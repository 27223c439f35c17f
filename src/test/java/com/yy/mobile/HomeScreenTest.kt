/*
 * Checks what the example host's home screen shows. The tests cover one tab per server category,
 * the view types of the first tab's rows, paging with loadMoreHomepageData until the list stops
 * growing, and a refresh started through the host bridge.
 */
package com.yy.mobile

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.yy.mobile.api.HPApiBrige
import com.yy.mobile.api.Host2HPFragmentAction
import com.yy.mobile.plugin.pluginunionhomepage.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeScreenTest : HostTestBase() {

    @Test
    fun homeFragmentShowsATabPerCategoryOfTheServer() {
        val activity = startHost()
        shownTab(activity)
        val pager = activity.findViewById<ViewPager>(R.id.vp_home)
        // Tab titles come from the pager adapter, in the order the server gives them.
        assertEquals(listOf("推荐", "唱歌"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
    }

    @Test
    fun tabShowsTheRowsOfItsLinesAndLoadsMoreUpToTheFooter() {
        val tab = shownTab(startHost())
        // the paged live line shows its first page; the line after it waits in the cache
        assertEquals(listOf(10000, 10001, 1011, 101, 20251, 1005, 108, 101, 2, 2, 2, 2), types(tab))
        assertTrue(Screen.rows(Screen.list(tab)).any { it.startsWith("FollowLivingViewHolder: 356 | 新人 | 阿星") })

        var inserted = 0
        Screen.list(tab).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += itemCount }
        })
        tab.loadMoreHomepageData()
        // Each page adds two rows. types(tab) reads the adapter, so each wait ends once the rows
        // are in the adapter, not once they are on screen.
        Screen.waitUntil { types(tab).size == 14 }
        tab.loadMoreHomepageData()
        Screen.waitUntil { types(tab).size == 16 }
        assertEquals(listOf(2, 2, 1, 109), types(tab).takeLast(4))
        // the list is told of every row each page adds
        assertEquals(4, inserted)
        // A third load adds nothing: after half a second the list still has 16 rows, with type 109
        // last.
        tab.loadMoreHomepageData()
        Screen.waitUntil(500) { false }
        assertEquals(16, types(tab).size)
    }

    @Test
    fun refreshFromTheHostReloadsTheTabFromTheTop() {
        val activity = startHost()
        val tab = shownTab(activity)
        tab.loadMoreHomepageData()
        Screen.waitUntil { types(tab).size == 14 }
        Screen.list(tab).scrollToPosition(13)

        HPApiBrige.getAction(Host2HPFragmentAction::class.java)!!.refreshYYHomepage()
        // After the refresh the list is back to its first 12 rows and scrolled to the top, even
        // though it was at position 13 before.
        assertTrue(Screen.waitUntil { types(tab).size == 12 })
        assertEquals(0, Screen.list(tab).getChildAdapterPosition(Screen.list(tab).getChildAt(0)))
    }
}
