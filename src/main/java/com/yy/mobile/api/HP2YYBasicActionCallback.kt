/*
 * Host-side operations the homepage relies on: login state and identity, page and live-room
 * navigation, user info queries and a shared OkHttp client.
 */
package com.yy.mobile.api

import android.content.Context

import okhttp3.OkHttpClient

interface HP2YYBasicActionCallback {

    fun isLogin(): Boolean

    fun loginUid(): Long

    fun loginOpenUid(): String

    fun enterH5page(url: String, context: Context?)

    fun enterLiveRoom(sid: Long, ssid: Long, context: Context?, thumb: String, extInfo: Map<String, String>)

    /**
     * Called by HPBasicActionHandler with type 2 for the streamer's card info and 3 for the
     * logged-in user's info.
     */
    fun queryUserInfo(uid: Long, type: Int)

    fun enterPersonalCenter()

    fun enterSettingPage()

    fun getGslbOkHttpClient(): OkHttpClient

}
