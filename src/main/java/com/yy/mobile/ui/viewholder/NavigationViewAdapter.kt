/*
 * Adapter for a horizontal strip of navigation entries taken from the MPNavigationData list inside
 * a line. Each item's width comes from the screen width and the item count, the title and image
 * come from that entry, and a click first reports the one-based position and then routes by
 * actionType to a live room, an H5 page, a sub-navigation screen or a live room addressed by
 * mpSid.
 */
package com.yy.mobile.ui.viewholder

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.data.meipai.MPNavigationData
import com.yy.mobile.data.nav.LiveNavInfo
import com.yy.mobile.data.nav.SubLiveNavItem
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.statistic.HiidoReportHelper
import com.yy.mobile.ui.subnav.SubNavActivity
import com.yy.mobile.utils.ScreenUtil
import kotlin.math.roundToInt

class NavigationViewAdapter(val context: Context, private val moduleData: LineDataMultiType) : RecyclerView.Adapter<NavigationViewAdapter.ViewHolder>() {

    /**
     * The element type is not checked by the cast; a wrong element type fails only when an item is
     * read.
     */
    private val data = moduleData.data as List<MPNavigationData>
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.hp_item_navigation, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val navData = data[position]
        val rootView = holder.rootView

        //设置每一个itemView的宽度
        val layoutParams = rootView.layoutParams
        // Fewer than five items share the width equally, otherwise four and a half fit on screen;
        // on a 1080 px screen, 3 items get 360 px each and 6 items get 240 px.
        layoutParams.width = (ScreenUtil.getScreenWidth(holder.rootView.context) / (if (data.size < 5) data.size.toFloat() else 4.5f)).roundToInt()
        rootView.layoutParams = layoutParams

        rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // item 点击上报
                HiidoReportHelper.sendMPVHolderNavigationStatistic(navData, position + 1)
                // Action types not listed here do nothing beyond the report.
                when (data[position].actionType) {
                    100 -> {
                        // Enters with uid 0, using only sid and ssid.
                        HPBasicActionHandler.handleEnterLiveRoom(0L, navData.sid, navData.ssid, rootView.context)
                    }
                    200, 500, 1100 -> {
                        HPBasicActionHandler.handleEnterH5(navData.action, rootView.context)
                    }
                    501 -> { // 二级导航
                        // Opens the sub-navigation screen with the line's biz and this entry's
                        // title and action.
                        rootView.context.startActivity(Intent(rootView.context, SubNavActivity::class.java).apply {
                            putExtra("live_nav_info", LiveNavInfo(0, moduleData.biz))
                            putExtra("live_sub_nav_info", SubLiveNavItem(0, navData.title, navData.action, 0, 0))
                            putExtra("live_tab_name", navData.title)
                        })

                        // Sets the shared click flag after the screen is launched.
                        HPBasicActionHandler.hasClick.value = true

                    }
                    1400 -> {
                        HPBasicActionHandler.handleEnterMPLiveRoom(navData.mpSid, rootView.context)
                    }
                }
            }
        })
        holder.tvNavTitle.run {
            text = data[position].title

        }
        // Shows the default background until the image loads.
        Glide.with(holder.ivNavImage).load(data[position].image).apply(RequestOptions.placeholderOf(R.drawable.hp_living_default_bg)).into(holder.ivNavImage)
    }

    /**
     * Looks up the image and title views once per created holder.
     */
    class ViewHolder(val rootView: View): RecyclerView.ViewHolder(rootView) {
        val ivNavImage = rootView.findViewById<ImageView>(R.id.iv_nav_image)
        val tvNavTitle = rootView.findViewById<TextView>(R.id.tv_nav_title)
    }
}
