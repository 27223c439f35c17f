/*
 * Holder for line type 10001, whose root view is itself a RecyclerView. Each bind installs a
 * horizontal LinearLayoutManager and a new NavigationViewAdapter built from the line data. On
 * detach it stores the first and last visible item positions.
 */
package com.yy.mobile.ui.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.duowan.mobile.plugin.homepage.multiline.MultiLineType
import com.yy.mobile.api.HPLog
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolder
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter

@MultiLineType(type = [10001], xml = [2131689523], contentClass = LineDataMultiType::class)
class NavigationViewHolder(val view: View, callback: IMultiLinePresenter) : BaseViewHolder<LineDataMultiType, IMultiLinePresenter>(view, callback) {

    override fun onBindViewHolder(data: LineDataMultiType) {
        // The layout root must be a RecyclerView, or this cast throws.
        val recyclerView = view as RecyclerView

        recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // A new adapter replaces the previous one on every bind.
            adapter = NavigationViewAdapter(context, data)
            adapter?.notifyDataSetChanged()
        }

    }
    /**
     * Stays -1 until the first detach, and changes only on detach.
     */
    private var first: Int = -1
    private var end: Int = -1

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        HPLog.info("exposure","Navigation onViewDetachedFromWindow")
        // Needs the layout manager set by a bind; the find calls return -1 when no item is
        // visible.
        first = (view as RecyclerView).layoutManager.let {(it as LinearLayoutManager).findFirstVisibleItemPosition() }
        end =  (view as RecyclerView).layoutManager.let {(it as LinearLayoutManager).findLastVisibleItemPosition() }
    }
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        HPLog.info("exposure","Navigation onViewAttachedToWindow")
    }
}
