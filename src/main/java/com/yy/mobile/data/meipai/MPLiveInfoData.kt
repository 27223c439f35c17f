package com.yy.mobile.data.meipai

import com.yy.mobile.data.base.HomepageData
import com.yy.mobile.data.stream.StreamInfo

/**
 * 美拍直播间数据
 *
 * @param uid 直播人的yy uid
 * @param sid 直播频道id
 * @param ssid 直播子频道id
 * @param platType 平台类型
 * @param tag 标签
 * @param users 当前观看直播的人数
 */
data class MPLiveInfoData(
    val actId: String,
    val avatar: String, //头像url
    val biz: String,
    val coverPic: String, //直播封面图
    val desc: String, //描述信息
    val liveType: Int, //直播类型
    val mpUid: Long, //美拍uid
    val name: String, //直播人名称
    val platType: Int, //平台类型
    val sex: Int, // 用户性别
    val sid: Long, //直播人的频道id
    val sort: Int,
    val ssid: Long, //直播人的子频道id
    val startTime: Int, //开始时间
    val tag: String,
    val tagStyle: Int,
    val uid: Long, //直播人的yy uid
    val users: Long, //观看人数
    val terminal: String = "",
    var pageId: String = "",
    var moduleId: String = "",
    var streamInfo: StreamInfo
) : HomepageData {
}
