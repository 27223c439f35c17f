/*
 * Reads the screen for the tests on Robolectric's main looper. waitUntil runs the looper in 50 ms
 * steps with short real sleeps between them, so both posted UI work and replies from the server
 * get a chance to land. texts and rows flatten views into strings, and visibleTab finds the tab
 * the user sees.
 */
package com.yy.mobile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.ui.homepage.HomeContentFragment
import java.time.Duration
import org.robolectric.Shadows.shadowOf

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
        // Blank texts are dropped, so empty labels add no separators to a row.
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

    // the tab the user sees, once its list has rows
    fun shownTab(activity: FragmentActivity): HomeContentFragment? =
        if (waitUntil { visibleTab(activity)?.let { list(it).childCount > 0 } == true }) visibleTab(activity) else null

    fun list(fragment: Fragment): RecyclerView = fragment.requireView().findViewById(R.id.rv_home_content_recyclerview)

    // scrolls to the first row of that type and gives its view
    fun row(list: RecyclerView, type: Int): View {
        // first throws when no row has that type, which fails the test at once.
        val position = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == type }
        list.scrollToPosition(position)
        // The layout after the scroll runs in the looper; without this wait the holder at that
        // position may not exist yet, and the !! would throw.
        waitUntil(300) { false }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
