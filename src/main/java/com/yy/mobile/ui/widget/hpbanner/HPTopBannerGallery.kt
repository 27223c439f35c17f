/*
 * Fills a Gallery with banner images that Glide loads into recycled ImageViews. With two or more
 * banners, the adapter reports Int.MAX_VALUE items and getItemInfo maps each position back onto
 * the list by modulo, so swiping seems endless both ways. Setting data refreshes the adapter and,
 * for two or more banners, jumps to a middle position.
 */
package com.yy.mobile.ui.widget.hpbanner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Gallery
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.data.meipai.MPBannerData
import com.yy.mobile.plugin.pluginunionhomepage.R

/**
 * 轮播的Banner，多于一张时位置循环，position对应第position % data.size张
 */
class HPTopBannerGallery(context: Context) : Gallery(context) {

    var data: List<MPBannerData> = emptyList()
        set(value) {
            field = value
            bannerAdapter.notifyDataSetChanged()
            // 从中间开始，可以向两边滑动；起点是60的倍数，position % 5与position % data.size都从第一张算起
            if (value.size > 1) setSelection(Int.MAX_VALUE / 2 / 60 * 60)
        }

    private val bannerAdapter = object : BaseAdapter() {
        // A single banner gets a count of 1 and cannot be swiped. An empty list gives 0, so no
        // position reaches getItemInfo.
        override fun getCount(): Int = if (data.size > 1) Int.MAX_VALUE else data.size

        override fun getItem(position: Int): Any = getItemInfo(position)

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val image = convertView as? ImageView ?: ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            Glide.with(image)
                .load(getItemInfo(position).image)
                .apply(RequestOptions.placeholderOf(R.drawable.hp_living_default_bg))
                .into(image)
            return image
        }
    }

    init {
        setSpacing(0)
        adapter = bannerAdapter
    }

    /**
     * Example: the starting position 1073741820 (Int.MAX_VALUE / 2 / 60 * 60) with 3 banners gives
     * index 0, and the next position gives index 1.
     */
    fun getItemInfo(position: Int): MPBannerData = data[position % data.size]
}
