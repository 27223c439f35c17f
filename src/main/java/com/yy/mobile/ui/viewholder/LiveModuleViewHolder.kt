/*
 * Binds one live-room card from an MPLiveInfoData and keeps a shared exposure record of cards on
 * screen. onBindViewHolder sizes the cover, fills the title, viewer count, biz tag, operating tag
 * image and a status badge chosen by liveType, then sets a click listener that enters a room
 * according to platType and sends a statistic. Attaching appends a "#uid_sid_position_biz" token,
 * built from the last bound data, to the companion's expList, and detaching removes that same
 * token. The token is built from currentData, so a bind must come before the attach for it to
 * carry real values.
 */
package com.yy.mobile.ui.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.duowan.mobile.plugin.homepage.multiline.MultiLineType
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.api.HPLog
import com.yy.mobile.constant.LivingCoreConstant
import com.yy.mobile.data.mainbean.LineDataMultiType
import com.yy.mobile.data.meipai.MPLiveInfoData
import com.yy.mobile.model.HomepageDataModule
import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolder
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.presenter.MultiLinePresenter
import com.yy.mobile.statistic.HiidoReportHelper
import com.yy.mobile.utils.DensityUtil
import com.yy.mobile.utils.ScreenUtil

/**
 * Registered for line types 1, 2, 4, 8 and 10002 with the given layout; each bound item's data
 * must be an MPLiveInfoData, or the cast in onBindViewHolder throws.
 */
@MultiLineType(type = [1, 2, 4, 8, 10002], xml = [2131689516], contentClass = LineDataMultiType::class)
class LiveModuleViewHolder(val view: View, val callback: IMultiLinePresenter) : BaseViewHolder<LineDataMultiType, IMultiLinePresenter>(view, callback) {

    /** 点击事件控件 */
    private val clContainer: View = view.findViewById(R.id.cl_live_container)
    /** 主播封面图，需要适配比例 */
    private val piLiveThumb: ImageView = view.findViewById(R.id.pi_live_thumb)
    /**
     * Shows the image at data.tag, and is hidden when tag is empty.
     */
    private val ivOperatingTag: ImageView = view.findViewById(R.id.iv_operating_tag)
    /** 右上判断状态，  1 直播中，2 正在接客，3 PK中 */
    private val tvLiveStatus: TextView = view.findViewById(R.id.tv_live_status)
    private val tvLiveTitle: TextView = view.findViewById(R.id.tv_live_title)
    private val tvLiveTag: TextView = view.findViewById(R.id.tv_live_tag)
    private val tvOnlineNumber: TextView = view.findViewById(R.id.tv_online_number)
    /**
     * Unit label, visible only when users is at least 10000.
     */
    private val tvUnitWan: TextView = view.findViewById(R.id.tv_unit_wan)

    /**
     * Last bound item, null until the first bind; read on attach to build the exposure token.
     */
    private var currentData: MPLiveInfoData? = null
    companion object {
        /**
         * Extra key under which streamInfo is passed as JSON when entering a room with platType 2.
         */
        const val CHANNEL_STREAM_INFO = "channel_stream_info"
        /**
         * Shared by every instance: the concatenated tokens of attached cards, grown on attach and
         * trimmed on detach.
         */
        var expList: String = "" // 曝光记录列表
    }
    /**
     * Token this holder added last, kept so detach removes exactly the text that attach appended.
     */
    private var featureStr: String = "" // 单个"#uid_sid_位置_biz"的连接

    override fun onBindViewHolder(lineDataMultiType: LineDataMultiType) {
        HPLog.info("LiveModuleViewHolder", "onBindViewHolder: lineDataMultiType = $lineDataMultiType")
        // Throws ClassCastException if the line carries any other data type.
        val data = lineDataMultiType.data as MPLiveInfoData
        currentData = data
        piLiveThumb.run {
            // Two thirds of the screen width minus 2dp, in integer pixels; for example a 1080 px
            // screen at density 3 gives (1080 - 6) * 2 / 3 = 716.
            val tmpHeight = (ScreenUtil.getScreenWidth(view.context) - DensityUtil.dp2px(2f)) * 2 / 3
            // Set on every bind, since a recycled holder gets the same sizing again.
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tmpHeight)
        }
        // 设置文字数据
        tvLiveTitle.text = data.desc

        // Zero or negative counts leave the text blank; the trailing space separates the number
        // from the unit label.
        tvOnlineNumber.text = if (data.users > 0) {
            "${LivingCoreConstant.formatCountNoUnit(data.users)} "
        } else {
            ""
        }

        // For example 9999 hides the unit label and 10000 shows it.
        tvUnitWan.visibility = if (data.users >= 10000) View.VISIBLE else View.GONE

        tvLiveTag.run {
            text = data.biz
            // An empty biz hides the tag.
            visibility = if (data.biz.isEmpty()) View.GONE else View.VISIBLE
        }
        ivOperatingTag.run {
            if (data.tag.isEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                Glide.with(this).load(data.tag).into(this)
            }
        }


        // 设置图片数据
        Glide.with(piLiveThumb).load(data.coverPic).apply(RequestOptions().placeholder(ColorDrawable(Color.parseColor("#d7d7d7")))).into(object : DrawableImageViewTarget(piLiveThumb) {
            // Calls super so the drawable is still shown; the override only adds logging.
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                super.onResourceReady(resource, transition)
                HPLog.info("jd", "current resource = $resource")
            }
        })

        // 右上状态
        tvLiveStatus.run {
            // Values other than 1, 2 and 3 change neither text nor background.
            when(data.liveType) {
                1 -> {
                    text = context.getText(R.string.hp_living)
                    background = null;
                }
                2 -> {
                    text = context.getText(R.string.hp_call)
                    background = null;
                }

                3 -> {
                    text = context.getText(R.string.hp_in_pk)
                    // Only the PK state gets a background shape; states 1 and 2 clear it.
                    background = context.resources.getDrawable(R.drawable.hp_shape_in_pk)
                }

            }
        }
        // Set on every bind so the listener captures the data now shown.
        setContainerOnclick(data)

    }
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        HPLog.info("exposure","LiveModule onViewAttachedToWindow jd: text = ${tvLiveTitle.text}, number = ${tvOnlineNumber.text}")
        // With uid 100, sid 200, getLivePosition returning 3 and biz "x", the token is
        // "#100_200_4_x"; with no data bound, sid 0 is looked up and the other fields print as
        // "null".
        featureStr = "#${currentData?.uid}_${currentData?.sid}_${
            LineDataMultiType.getLivePosition(
                currentData?.sid ?: 0) + 1}_${currentData?.biz}"
        // Appends to the shared list.
        expList.let { expList += featureStr }
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        HPLog.info("exposure", "LiveModule onViewDetachedFromWindow jd: text = ${tvLiveTitle.text}, number = ${tvOnlineNumber.text}")
        // Removes every occurrence of this token's text from the shared list.
        expList = expList.replace(featureStr, "")
    }
    private fun setContainerOnclick(data: MPLiveInfoData) {
        clContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // 这里调用平台和通用类型
                HPLog.info("jdoe", "click 豆腐块")
                // platType 1 enters by the sid string; platType 2 passes uid, sid, ssid, actId,
                // cover and the stream info as JSON; any other value opens nothing but still
                // reports.
                when(data.platType) {
                    1 -> HPBasicActionHandler.handleEnterMPLiveRoom(data.sid.toString(), view.context)
                    2 -> HPBasicActionHandler.handleEnterLiveRoom(data.uid, data.sid, data.ssid,
                            view.context, data.actId, data.coverPic, mapOf(CHANNEL_STREAM_INFO to HomepageDataModule.mGson.toJson(data.streamInfo)))
                }
                // 这里调用上报接口
                val presenter = multiLinePresenter as MultiLinePresenter
                // Position is one-based, matching the exposure token.
                HiidoReportHelper.sendMPVHolderStatistic(data, LineDataMultiType.getLivePosition(data.sid) + 1)

                if (presenter.fromType == "HomeContentFragment") {

                } else if (presenter.fromType == "SubNavContentFragment") {
                }
            }
        })
    }
}
