/*
 * Drives the recommendation dialog through its timers. afterNoClickTime waits for the tab's
 * recommendation request to be logged, advances the TestScheduler by the 3 s no-click time, and
 * looks the dialog up by its tag. The daily count is kept in default SharedPreferences under key,
 * as the date and the number of showings that day joined by an underscore.
 */
package com.yy.mobile

import android.app.DialogFragment
import android.preference.PreferenceManager
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.yy.mobile.example.ExampleActivity
import com.yy.mobile.example.HostCallbacks
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.utils.StringUtil
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

class RecommendDialogTest : HostTestBase() {

    private val key = "sp_recommend_author_dialog_times_key"
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    // the first tab shows, its recommendation arrives (the nth of this test), then the no-click time (3 s in the data file) passes
    private fun afterNoClickTime(activity: ExampleActivity, nth: Int = 1, beforeItPasses: () -> Unit = {}): DialogFragment? {
        shownTab(activity)
        assertTrue(Screen.waitUntil {
            // Counting the log lines, rather than checking for one, lets a second host in the same
            // test wait for its own request.
            ShadowLog.getLogsForTag("HomeContentPresenter").count { it.msg.startsWith("requestRecommendAuthor:") } == nth
        })
        beforeItPasses()
        timers.advanceTimeBy(3, TimeUnit.SECONDS)
        // Advancing the TestScheduler only queues the showing; running the looper briefly lets the
        // dialog fragment be added.
        Screen.waitUntil(300) { false }
        return activity.fragmentManager.findFragmentByTag("RecommendAuthorDialog") as DialogFragment?
    }

    @Test
    fun dialogShowsARoomAndEntersItWhenTheCountdownEnds() {
        val dialog = afterNoClickTime(startHost())!!
        val view = dialog.dialog!!.window!!.decorView
        assertEquals("为你推荐一位主播", Screen.texts(view).first())
        assertEquals("去看看(5秒)", Screen.texts(view).last())
        // Showing the dialog records the first showing of today.
        assertEquals("${StringUtil.getDate()}_1", prefs.getString(key, ""))

        // the countdown ticks on the main thread at RxJava's clock, which is the real one
        assertTrue(Screen.waitUntil { Screen.texts(view).last() == "去看看(4秒)" })
        assertTrue(dialog.isAdded)
        assertTrue(Screen.waitUntil { !dialog.isAdded })
        // When the countdown ends the room is entered and an event with label 0005 is reported.
        assertTrue(HostCallbacks.calls.toString(), HostCallbacks.calls.first().startsWith("enterLiveRoom"))
        assertTrue(ShadowLog.getLogsForTag("HiidoSDK").any { it.msg.contains("eventId = 10003, label = 0005") })
    }

    @Test
    fun closeButtonDismissesTheDialogWithoutEnteringTheRoom() {
        val dialog = afterNoClickTime(startHost())!!
        dialog.dialog!!.findViewById<View>(R.id.iv_close).performClick()
        Screen.waitUntil(300) { false }
        assertFalse(dialog.isAdded)
        assertTrue(ShadowLog.getLogsForTag("HiidoSDK").any { Regex(".*eventId = 10003, label = 0004, property = \\{meipai_uid=70\\d\\d}").matches(it.msg) })
        // the countdown (5 s) would have entered the room by now
        assertFalse(Screen.waitUntil(6000) { HostCallbacks.calls.isNotEmpty() })
    }

    @Test
    fun dialogShowsAtMostPopupTimesADay() {
        // Two showings already recorded for today reach the daily limit, so no dialog appears. A
        // record from an earlier date counts as none, and the next showing resets the count to 1
        // for today.
        prefs.edit().putString(key, "${StringUtil.getDate()}_2").commit()
        assertNull(afterNoClickTime(startHost()))

        prefs.edit().putString(key, "20000101_2").commit()
        assertTrue(afterNoClickTime(startHost(), 2) != null)
        assertEquals("${StringUtil.getDate()}_1", prefs.getString(key, ""))
    }

    @Test
    fun clickCancelsThePendingDialogAndLeavingTheTabDismissesTheShownOne() {
        val clicked = startHost()
        // A row click before the no-click time passes cancels the pending dialog.
        assertNull(afterNoClickTime(clicked) { Screen.row(Screen.list(shownTab(clicked)), 20251).performClick() })

        val left = startHost()
        val dialog = afterNoClickTime(left, 2)!!
        // Switching the pager to the second tab dismisses the dialog that is already shown.
        left.findViewById<ViewPager>(R.id.vp_home).currentItem = 1
        Screen.waitUntil(300) { false }
        assertFalse(dialog.isAdded)
    }
}
