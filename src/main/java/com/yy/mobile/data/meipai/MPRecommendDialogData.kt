package com.yy.mobile.data.meipai

/**
 * 推荐主播弹框配置
 *
 * @param noClickTime 无点击多少秒后弹出
 * @param popupTimes 每天最多弹出次数
 * @param countdown 弹框倒计时秒数，结束后自动进入直播间
 */
data class MPRecommendDialogData(
    val shouldShow: Boolean = false,
    val noClickTime: Long = 0,
    val popupTimes: Int = 0,
    val countdown: Long = 0,
    val title: String = "",
    val randomLive: MPLiveInfoData? = null
)
