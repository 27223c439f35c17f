/*
 * Host-side callback through which the plug-in asks the host to open a live room by channel id.
 */
package com.yy.mobile.api

import android.app.Activity

interface HP2HostActionCallback {

    fun enterLiveRoom(channelId: String, activity: Activity?)

}
