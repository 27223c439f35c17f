/*
 * Shows a row of second-level categories as tappable TextViews in a LinearLayout. Each tap opens
 * SubNavActivity with a LiveNavInfo holding the row's biz, the tapped SubLiveNavItem and its name
 * as the title, then sets HPBasicActionHandler.hasClick.
 */
package com.yy.mobile.ui.viewholder

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.duowan.mobile.plugin.homepage.multiline.MultiLineType
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.data.nav.LiveNavInfo
import com.yy.mobile.data.nav.SubLiveNavItem
import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolder
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter
import com.yy.mobile.ui.subnav.SubNavActivity
import com.yy.mobile.utils.DensityUtil

/**
 * 二级分类入口，每项打开SubNavActivity
 */
@MultiLineType(type = [1011], contentClass = LineDataMultiType::class, viewClass = LinearLayout::class)
class SubNavViewHolder(val view: View, callback: IMultiLinePresenter) : BaseViewHolder<LineDataMultiType, IMultiLinePresenter>(view, callback) {

    override fun onBindViewHolder(data: LineDataMultiType) {
        val container = view as LinearLayout
        // Cleared first because a recycled holder may still hold the children of an earlier row.
        container.removeAllViews()
        (data.data as List<*>).filterIsInstance<SubLiveNavItem>().forEach { subNav ->
            container.addView(TextView(view.context).apply {
                text = subNav.name
                // 10 dp converted to pixels for the screen's density.
                val padding = DensityUtil.dp2px(10f)
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    context.startActivity(Intent(context, SubNavActivity::class.java).apply {
                        // Only the row's biz reaches the new screen; id, name and the sub list
                        // keep their defaults of 0 and empty.
                        putExtra("live_nav_info", LiveNavInfo(0, data.biz))
                        putExtra("live_sub_nav_info", subNav)
                        // SubNavActivity shows this as its title.
                        putExtra("live_tab_name", subNav.name)
                    })
                    HPBasicActionHandler.hasClick.value = true
                }
            })
        }
    }
}
