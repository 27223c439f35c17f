/*
 * Singleton that turns homepage clicks into host navigation, reached through two registered host
 * callbacks. Each handler first checks the network and returns early with a toast when it is down.
 * It then sets hasClick, delegates to the listener and tells the fragment bridge that the homepage
 * is being left. Before any handler or getter does anything useful, setListener and setMPListener
 * must be called. Until then, delegated calls do nothing and getters return 0L, "", false or null.
 */
package com.yy.mobile.api

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import android.content.Context

import com.yy.mobile.constant.UrlSettings
import com.yy.mobile.impl.Host2HPFragmentImpl
import com.yy.mobile.statistic.HiidoReportHelper
import com.yy.mobile.utils.ContextHolder
import com.yy.mobile.utils.NetworkUtils
import com.yy.mobile.utils.ScreenUtil

import okhttp3.OkHttpClient

object HPBasicActionHandler {

    const val TAG = "HPBasicActionHandler"

    const val CHAT_USER_INFO = 3

    const val PERESONAL_CARD_INFO = 2

    /**
     * Set to true before each navigation away from the homepage, through value, so callers must be
     * on the main thread.
     */
    val hasClick: MutableLiveData<Boolean> = MutableLiveData()

    // 仍为默认值时从宿主包信息中读取版本号
    var hostVersion: String = "0.0.0"
        get() {
            // The version is read lazily and cached. If the context or package info is
            // unavailable, it stays "0.0.0" and the lookup is retried on the next read.
            if ("0.0.0" == field) {
                val packageManager = ContextHolder.getInstance().getApplicationContext()?.getPackageManager()
                val info = packageManager?.getPackageInfo(ContextHolder.getInstance().getApplicationContext()?.packageName, 0)
                field = info?.versionName ?: "0.0.0"
            }
            return field
        }

    /**
     * 0 : 默认环境
     * 1： 测试环境
     * 2： 新灰度环境
     */
    var envType: Int = 0
    set(value) {
        // URL settings are reinitialised on every assignment, even when the value is unchanged,
        // before the field is stored.
        UrlSettings.init(value)
        field = value
    }

    /**
     * The null case makes every delegating method a silent no-op.
     */
    private var sListener: HP2YYBasicActionCallback? = null

    private var sHostListener: HP2HostActionCallback? = null

    fun setListener(listener: HP2YYBasicActionCallback) {
        sListener = listener
    }

    fun setMPListener(listener: HP2HostActionCallback) {
        sHostListener = listener
    }

    /**
     * The sid and ssid values are rejected only when negative, so 0 passes. After the room is
     * entered, two queries run: uid with type 2, then the login uid with type 3. The host is told
     * of leaving last, and the entering callback receives actId.
     */
    fun handleEnterLiveRoom(uid: Long, sid: Long, ssid: Long, context: Context?, actId: String = "", thumb: String = "", extInfo: Map<String, String> = emptyMap()) {
        HPLog.info(TAG, "handleEnterLiveRoom: params: sid = $sid, ssid = $ssid")

        if (checkNetwork(context)) {
            return
        }

        if (sid < 0 || ssid < 0) {
            return
        }
        hasClick.value = true
        sListener?.enterLiveRoom(sid, ssid, context, thumb, extInfo)
        // 获取主播信息
        sListener?.queryUserInfo(uid, PERESONAL_CARD_INFO)
        //当前登陆用户信息
        sListener?.queryUserInfo(sListener?.loginUid() ?: 0L, CHAT_USER_INFO)
        remindHostLeavingHomepage(LeavingHomeage.LIVE_ROOM)

        (HPApiBrige.getAction(Host2HPFragmentAction::class.java) as? Host2HPFragmentImpl)?.enteringLiveRoom?.enteringLiveRoom(sid, ssid, actId)
    }

    fun handleEnterMPLiveRoom(channelId: String, context: Context?) {

        HPLog.info(TAG, "handleEnterMPLiveRoom: params: channelId = $channelId")

        if (checkNetwork(context)) {
            return
        }

        if (channelId.isEmpty()) {
            return
        }
        hasClick.value = true
        // Only an Activity context is forwarded; any other context, or null, is replaced by null.
        if (context is Activity) {
            sHostListener?.enterLiveRoom(channelId, context)

        } else {
            sHostListener?.enterLiveRoom(channelId, null)

        }

        remindHostLeavingHomepage(LeavingHomeage.LIVE_ROOM)
    }

    fun getOpenUid() : String {
        return sListener?.loginOpenUid() ?: ""
    }

    fun handleEnterH5(url: String, context: Context?) {

        HPLog.info(TAG, "handleEnterH5: url = $url")


        if (checkNetwork(context)) {
            return
        }

        if (url.startsWith("yymobile://Channel/Live")) {
            // 直播间 上报
            HiidoReportHelper.reportEnterLiveRoom()
            Regex("yymobile://Channel/Live/(\\d+)/(\\d+)\\?.*").let { regex ->
                regex.matchEntire(url)?.let { result ->
                    if (result.groups.size == 3) {
                        // If a digit run is too long for Long, toLong throws. The error is logged
                        // and the H5 navigation below still happens.
                        try {
                            val sid = result.groups[1]?.value?.toLong()
                            val ssid = result.groups[2]?.value?.toLong()
                            if (sid != null && ssid != null) {
                                (HPApiBrige.getAction(Host2HPFragmentAction::class.java) as? Host2HPFragmentImpl)?.enteringLiveRoom?.enteringLiveRoom(sid, ssid, "")
                            }
                        } catch (e : Exception) {
                            HPLog.error(TAG, e)
                        }
                    }
                }
            }
        }
        // Live-room URLs are still opened through enterH5page and reported as WEB_PAGE.
        hasClick.value = true
        sListener?.enterH5page(url, context)
        remindHostLeavingHomepage(LeavingHomeage.WEB_PAGE)
    }

    private fun remindHostLeavingHomepage(toWhere: Int) {
        // 提醒host，即将离开首页
        HPLog.info(TAG, "remindHostLeavingHomepage")
        (HPApiBrige.getAction(Host2HPFragmentAction::class.java) as? Host2HPFragmentImpl)?.leavingHomeage?.leaveHomepage(toWhere)
    }

    fun handleEnterFollow() {
        HPLog.info(TAG, "handleEnterFollow")
        sListener?.enterPersonalCenter()
    }

    fun handleEnterSetting() {
        HPLog.info(TAG, "handleEnterSetting")
        sListener?.enterSettingPage()
    }

    fun getUid() : Long {
        return sListener?.loginUid() ?: 0L
    }

    fun isLogined() : Boolean {
        return sListener?.isLogin() ?: false
    }

    fun gslbClient() : OkHttpClient? {
        return sListener?.getGslbOkHttpClient()
    }

    /**
     * Returns true when the network is unavailable, meaning the caller should abort. The toast is
     * shown only if context is non-null.
     */
    private fun checkNetwork(context: Context?) : Boolean {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            context?.let {
                ScreenUtil.toast(it, "网络不可用，请确保网络连接畅通再试")
            }
            return true
        }
        return false
    }

}
