/*
 * Shows up to five banner entries in a TopBanner carousel for rows of types 1006, 10000 and 10010.
 * onBindViewHolder sizes the banner from the screen width and cleans the list. It then hands the
 * list to the carousel with click and selection listeners and starts auto-scroll. The attach and
 * detach callbacks keep the banner's inWindow flag in step with the holder's window state.
 */
package com.yy.mobile.ui.viewholder

import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import com.duowan.mobile.plugin.homepage.multiline.MultiLineType
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.api.HPLog
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.data.meipai.MPBannerData
import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolder
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter
import com.yy.mobile.statistic.HiidoReportHelper
import com.yy.mobile.ui.widget.hpbanner.HPTopBannerGallery
import com.yy.mobile.ui.widget.hpbanner.TopBanner
import com.yy.mobile.utils.ScreenUtil
import kotlin.math.roundToInt

@MultiLineType(
    type = [1006,
        10000,
        10010],
    contentClass = LineDataMultiType::class,
    viewClass = TopBanner::class)
class BannerViewHolder(val view: View, callback: IMultiLinePresenter) : BaseViewHolder<LineDataMultiType, IMultiLinePresenter>(view, callback) {
    companion object {
        const val TAG = "BannerViewHolder"
    }

    /**
     * Null when the given view is not a TopBanner, and then every banner call below is skipped.
     */
    private var tBanner: TopBanner? = view as? TopBanner
    private var bannerId = 0

    private val mBanClick: AdapterView.OnItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        val gallery = parent as HPTopBannerGallery
        val info = gallery.getItemInfo(position) as? MPBannerData
        HPLog.info(TAG, "mBanClick")
        info?.let {
            // The position is folded into 1 to 5; for example, position 7 reports slot 3.
            HiidoReportHelper.sendMPVHolderBannerStatistic(it, position % 5 + 1)
            // Action types other than the five listed do nothing beyond the report above.
            when (it.actionType) {
                100 -> {
                    HPBasicActionHandler.handleEnterLiveRoom(0L, it.sid, it.ssid, view.context)
                }
                1400 -> {
                    HPBasicActionHandler.handleEnterMPLiveRoom(it.mpSid, view.context)
                }
                200,
                500,
                1100
                -> {
                    HPBasicActionHandler.handleEnterH5(it.action, view.context)
                }
            }
        }
    }

    override fun onBindViewHolder(lineData: LineDataMultiType) {
        HPLog.info(TAG, "onBindViewHolder: data = $lineData")
        // Height is screen width times ratio, rounded: on a 1080 px screen, type 10010 gives 1080
        // × 0.16 = 172.8, so 173 px, and other types give about 296.6, so 297 px.
        val ratio: Float = when (lineData.type) {
            10010 -> 140f / 875
            else -> 0.27466667f
        }
        tBanner?.let {
            it.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (ScreenUtil.getScreenWidth(view.context) * ratio).roundToInt())
        }
        // Nulls are removed from the list object that lineData itself holds, and only the first
        // five remaining entries are kept.
        val bannerList =
            (lineData.data as ArrayList<MPBannerData>).apply {
                // drop null entries left by parsing
                removeAll { it == null }
            }.take(5)
        // Returning here leaves the id, data and listeners from any earlier bind on the banner
        // unchanged.
        if (bannerList.isEmpty()) {
            HPLog.info(TAG, "banner info is empty")
            return
        }

        bannerId = lineData.id
        tBanner?.setBannerId(bannerId)
        tBanner?.setData(bannerList, 1006)
        tBanner?.setOnItemClickListener(mBanClick)
        tBanner?.startAutoScroll()
        tBanner?.setOnItemSelectedListener(object :
                TopBanner.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int) {
                // The modulo keeps the index inside the list when the gallery reports a position
                // past its end.
                HiidoReportHelper.reportBannerExposure(
                        bannerList[position % bannerList.size].id.toString()
                )
            }
        })
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        tBanner?.inWindow = true
        HPLog.info("exposure", "BannerViewHolder onViewAttachedToWindow pyf")
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        tBanner?.inWindow = false
        HPLog.info("exposure", "BannerViewHolder onViewDetachedFromWindow pyf")
    }

}
