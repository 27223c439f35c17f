/*
 * Builds the query parameters for paged requests, describing the OS, host version, device,
 * carrier, network and paging. Carrier and network values come from the context held by
 * ContextHolder, and when that context is null the fields fall back to defaults rather than
 * failing. The SIM operator string is read once and cached in sSimOperator, which getOperator
 * refreshes only while it is empty. getIspType then turns the operator name into a numeric code.
 */
package com.yy.mobile.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.api.HPBasicActionHandler

object RequestParamsUtil {

    @Volatile
    private var sSimOperator: String? = null

    fun paramMap(loadType: String?, pageNo: Int?): MutableMap<String, String> {
        val paramMap = hashMapOf<String, String>()
        paramMap["os"] = "android"
        paramMap["osVersion"] = Build.VERSION.RELEASE
        paramMap["yyVersion"] = HPBasicActionHandler.hostVersion
        paramMap["hostVersion"] = HPBasicActionHandler.hostVersion
        paramMap["model"] = Build.MODEL
        paramMap["ispType"] = getIspType().toString()
        paramMap["netType"] = getNetType()
        paramMap["channel"] = "official"
        paramMap["uid"] = "" + HPBasicActionHandler.getUid()
        paramMap["imei"] = getImei()
        paramMap["sdkVersion"] = "0.0.0"
        // mac and hdid are added only when a context is available, and a null result from the SDK
        // becomes an empty string.
        ContextHolder.getInstance().getContext()?.let {
            paramMap["mac"] = HiidoSDK.instance().getMac(it) ?: ""
            paramMap["hdid"] = HiidoSDK.instance().getHdid(it) ?: ""
        }
        paramMap["pagesize"] = "50"
        paramMap["appid"] = "mp"
        // loadType and page are optional: a null or empty loadType, or a pageNo that is null, 0 or
        // below, leaves the key out, so pageNo 0 sends no page.
        if (loadType != null && loadType.isNotEmpty()) {
            paramMap["loadType"] = loadType
        }
        if (pageNo != null && pageNo > 0) {
            paramMap["page"] = pageNo.toString()
        }
        return paramMap
    }


    /**
     * Returns an empty string when there is no context or the SDK gives a null or empty id.
     */
    private fun getImei(): String {
        return ContextHolder.getInstance().getContext()?.let {
            val deviceId = HiidoSDK.instance().getDeviceId(it)
            if (deviceId.isNullOrEmpty()) "" else deviceId
        } ?: ""
    }

    private fun getSimOperator(c: Context): String {
        return (c.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator
    }

    /**
     * Matches the cached operator code by prefix, so a code starting with 46001 returns UNICOM; an
     * empty code, or one that matches no listed prefix, returns Unknown.
     */
    fun getOperator(c: Context): String {
        if (StringUtil.isEmptyString(sSimOperator)) {
            sSimOperator = getSimOperator(c)
        }

        var op = "Unknown"
        if (!FP.empty(sSimOperator)) {
            sSimOperator?.let {
                when {
                    it.startsWith("46003") || it.startsWith("46005") -> {
                        return "CTL"
                    }
                    it.startsWith("46001") || it.startsWith("46006") -> {
                        return "UNICOM"
                    }
                    it.startsWith("46000") || it.startsWith("46002") || it.startsWith("46007") || it.startsWith("46020") -> {
                        return "CMCC"
                    }
                    else -> {
                        return op
                    }
                }
            } ?: run {
                return op
            }

        } else {
            return op
        }
    }

    /**
     * Maps CMCC to 1, UNICOM to 2 and CTL to 3, while Unknown or a missing context keeps the
     * default of 4.
     */
    fun getIspType(): Int {
        var ispType = 4
        ContextHolder.getInstance().getContext()?.let {
            val ispStr = getOperator(it)
            if ("CMCC" == ispStr) {
                ispType = 1
            } else if ("UNICOM" == ispStr) {
                ispType = 2
            } else if ("CTL" == ispStr) {
                ispType = 3
            }

        }
        return ispType
    }

    /**
     * Returns 2 when the Wi-Fi network reports connected, and 1 in every other case, including a
     * missing context or connectivity service.
     */
    fun getNetType(): String {
        ContextHolder.getInstance().getContext()?.let {
            val connManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val mWifi: NetworkInfo? =
                connManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            //如果是WIFI
            return if (mWifi?.isConnected == true) {
                "2"
            } else {
                "1"
            }
        } ?: run {
            return "1"
        }
    }

}
