// Stand-in for HiidoSDK, the host app's analytics SDK (not ours and not served by any registry).
// It has only the members the plug-in calls, and logs what it is given under the tag "HiidoSDK".
package com.yy.hiidostatis.api

import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.util.Log
import com.yy.hiidostatis.defs.obj.Property
import java.util.UUID

class HiidoSDK private constructor() {

    enum class PageActionReportOption { REPORT_ON_FUTURE_RESUME }

    fun reportTimesEvent(uid: Long, eventId: String, label: String, property: Property) {
        Log.i(TAG, "reportTimesEvent: uid = $uid, eventId = $eventId, label = $label, property = $property")
    }

    fun onResume(uid: Long, pageId: String) {
        Log.i(TAG, "onResume: uid = $uid, pageId = $pageId")
    }

    fun onPause(pageId: String, option: PageActionReportOption) {
        Log.i(TAG, "onPause: pageId = $pageId, option = $option")
    }

    fun getMac(context: Context): String? {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        return wifi?.connectionInfo?.macAddress
    }

    fun getDeviceId(context: Context): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    // hdid: an id derived from the device id
    fun getHdid(context: Context): String? {
        return getDeviceId(context)?.let { UUID.nameUUIDFromBytes(it.toByteArray()).toString() }
    }

    companion object {
        private const val TAG = "HiidoSDK"
        private val INSTANCE = HiidoSDK()

        @JvmStatic
        fun instance(): HiidoSDK = INSTANCE
    }
}
