/*
 * Wraps a HPTopBannerGallery that fills the frame, and forwards data and click and selection
 * listeners to it. After startAutoScroll, a runnable advances the gallery by one animated step
 * every 4 seconds. It steps only while inWindow is true and there are at least two banners, so
 * callers pause it by clearing inWindow rather than by stopping the timer.
 */
package com.yy.mobile.ui.widget.hpbanner

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import com.yy.mobile.api.HPLog
import com.yy.mobile.data.meipai.MPBannerData

/**
 * 顶部Banner：持有HPTopBannerGallery，在窗口中时每隔几秒切换到下一张
 */
class TopBanner(context: Context) : FrameLayout(context) {

    interface OnItemSelectedListener {
        fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int)
    }

    companion object {
        const val TAG = "TopBanner"
        const val AUTO_SCROLL_INTERVAL = 4000L
    }

    private val gallery = HPTopBannerGallery(context)
    /**
     * Only used to tag the setData log line.
     */
    private var bannerId = 0
    var inWindow: Boolean = false

    private val autoScroll = object : Runnable {
        override fun run() {
            if (inWindow && gallery.data.size > 1) {
                gallery.setSelection(gallery.selectedItemPosition + 1, true)
            }
            // Reposts itself every time, so the loop keeps ticking while paused and only
            // removeCallbacks stops it.
            postDelayed(this, AUTO_SCROLL_INTERVAL)
        }
    }

    init {
        addView(gallery, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setBannerId(id: Int) {
        bannerId = id
    }

    fun setData(list: List<MPBannerData>, type: Int) {
        HPLog.info(TAG, "setData: bannerId = $bannerId, type = $type, size = ${list.size}")
        gallery.data = list
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        gallery.onItemClickListener = listener
    }

    /**
     * Adapts the platform listener to the three-argument interface, dropping the row id and
     * ignoring onNothingSelected.
     */
    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        gallery.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                listener.onItemSelected(parent, view, position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    fun startAutoScroll() {
        // Removing a pending run first keeps repeated calls from starting parallel loops that
        // would step faster than the interval.
        removeCallbacks(autoScroll)
        postDelayed(autoScroll, AUTO_SCROLL_INTERVAL)
    }
}
