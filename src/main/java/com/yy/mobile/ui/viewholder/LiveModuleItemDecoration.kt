/*
 * Splits the gap between two one-span cells of a GridLayoutManager evenly between them.
 */
package com.yy.mobile.ui.viewholder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 两列直播模块之间的间隔
 */
class LiveModuleItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only GridLayoutManager children are handled; children of other layouts get no offset.
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        // Full-width items, with span size other than 1, get no offset; with space 20 the first
        // column gets right 10 and the next gets left 10, leaving a 20 gap.
        if (params.spanSize == 1) {
            if (params.spanIndex == 0) {
                outRect.right = space / 2
            } else {
                outRect.left = space / 2
            }
        }
    }
}
