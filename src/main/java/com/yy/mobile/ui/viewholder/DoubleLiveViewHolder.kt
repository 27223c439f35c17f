/*
 * Binds a two-live row for types 1005, 1007, 1008, 2019 and 2026. The row's data list is filtered
 * to LiveInfoData, and its first two entries fill the left and right cells in order. Each visible
 * cell shows name and cover and sends a click to HPBasicActionHandler.handleEnterLiveRoom with
 * that live's uid, sid and ssid.
 */
package com.yy.mobile.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.duowan.mobile.plugin.homepage.multiline.MultiLineType
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.api.HPLog
import com.yy.mobile.data.main.LiveInfoData
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolder
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter
import com.yy.mobile.plugin.pluginunionhomepage.R

/**
 * 一行并排两个直播间
 */
@MultiLineType(type = [1005, 1007, 1008, 2019, 2026], contentClass = LineDataMultiType::class, xml = [R.layout.hp_item_double_live])
class DoubleLiveViewHolder(val view: View, callback: IMultiLinePresenter) : BaseViewHolder<LineDataMultiType, IMultiLinePresenter>(view, callback) {

    /**
     * Left and right cells in display order; index 0 takes the first live, index 1 the second.
     */
    private val cells = listOf(
        Triple(view.findViewById<View>(R.id.ll_left_live), view.findViewById<ImageView>(R.id.iv_left_cover), view.findViewById<TextView>(R.id.tv_left_name)),
        Triple(view.findViewById<View>(R.id.ll_right_live), view.findViewById<ImageView>(R.id.iv_right_cover), view.findViewById<TextView>(R.id.tv_right_name))
    )

    override fun onBindViewHolder(data: LineDataMultiType) {
        HPLog.info("DoubleLiveViewHolder", "onBindViewHolder: data = $data")
        // Non-LiveInfoData items are skipped, so a row holding one live shows it on the left and
        // hides the right cell.
        val lives = (data.data as List<*>).filterIsInstance<LiveInfoData>()
        cells.forEachIndexed { index, (root, cover, name) ->
            val live = lives.getOrNull(index)
            // INVISIBLE rather than GONE, so an empty cell keeps its space in the layout.
            root.visibility = if (live == null) View.INVISIBLE else View.VISIBLE
            if (live != null) {
                name.text = live.name
                // The placeholder drawable is shown until the cover image has loaded.
                Glide.with(cover)
                        .load(live.img)
                        .apply(RequestOptions.placeholderOf(R.drawable.hp_default_mob_live_drawable))
                        .into(cover)
                // The listener is replaced on every bind, so a recycled holder opens the live it
                // now shows.
                root.setOnClickListener {
                    HPBasicActionHandler.handleEnterLiveRoom(live.uid, live.sid, live.ssid, view.context)
                }
            }
        }
    }
}
