/*
 * Binds one followed live stream to an item_follow_live card for row type 20251. Each bind sizes
 * the cover and loads the cover and avatar images with Glide. It fills in the name, tag and
 * audience count, and sets a click handler that enters the room and then reports the click.
 */
package com.yy.mobile.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.duowan.mobile.plugin.homepage.multiline.MultiLineType
import com.yy.mobile.api.HPBasicActionHandler
import com.yy.mobile.api.HPLog
import com.yy.mobile.constant.LivingCoreConstant
import com.yy.mobile.data.main.LiveInfoData
import com.yy.mobile.plugin.homeapi.ui.multiline.BaseViewHolder
import com.yy.mobile.plugin.homeapi.ui.multiline.IMultiLinePresenter
import com.yy.mobile.plugin.pluginunionhomepage.R
import com.yy.mobile.statistic.HiidoReportHelper
import com.yy.mobile.ui.widget.CircleCompatImageView
import com.yy.mobile.utils.DensityUtil
import com.yy.mobile.utils.ScreenUtil
import com.yy.mobile.utils.TextViewUtil

@MultiLineType(type = [20251],
    contentClass = LiveInfoData::class,
    xml = [R.layout.item_follow_live])
class FollowLivingViewHolder constructor(val view: View, callback: IMultiLinePresenter) : BaseViewHolder<LiveInfoData, IMultiLinePresenter>(view, callback) {

    private val ivCover: ImageView = view.findViewById(R.id.iv_cover)
    private val ivUserLogo: CircleCompatImageView = view.findViewById(R.id.iv_user_logo)
    private val tvUserName: TextView = view.findViewById(R.id.tv_user_name)
    private val ivVerify: ImageView = view.findViewById(R.id.iv_verify)
    private val tvTag: TextView = view.findViewById(R.id.living_common_tag)
    private val rlRoot: RelativeLayout = view.findViewById(R.id.follow_live_rl_root)
    private val tvAudienceCount: TextView = view.findViewById(R.id.tv_audience_count)

    override fun onBindViewHolder(lineData: LiveInfoData) {
        HPLog.info("FollowLivingViewHolder", "onBindViewHolder: data = $lineData")
        // Integer arithmetic gives 9/16 of half the screen width less 3 dp. With a 1080 px screen
        // and 3 dp as 9 px, 1071 / 2 = 535, then / 16 = 33, then × 9 = 297 px. Dividing before
        // multiplying drops the remainders.
        val height = (ScreenUtil.getScreenWidth(view.context) - DensityUtil.dp2px(3f)) / 2 / 16 * 9
        ivCover.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height)
        // Placeholder drawables are shown while each image loads.
        Glide.with(ivCover)
                .load(lineData.img)
                .apply(
                        RequestOptions.placeholderOf(R.drawable.hp_default_mob_live_drawable))
                .into(ivCover)

        Glide.with(ivUserLogo)
                .load(lineData.avatar)
                .apply(
                        RequestOptions.placeholderOf(R.drawable.hp_default_portrait))
                .into(ivUserLogo)

        tvUserName.text = lineData.name
        TextViewUtil.setLiveTagFromTagStyle(tvTag.context, tvTag, lineData.tagStyle, lineData.tag)
        tvAudienceCount.text = LivingCoreConstant.formatCount(lineData.users)
        // Each bind replaces this listener, so a click always uses the data from the latest bind.
        // The room is entered before the click is reported.
        rlRoot.setOnClickListener {
            HPBasicActionHandler.handleEnterLiveRoom(lineData.uid, lineData.sid, lineData.ssid, view.context)
            HiidoReportHelper.sendSubscribeItemClick(lineData.uid, lineData.sid)
        }
    }
}
