/*
 * getDate formats today in the device's default time zone, with Locale.US keeping the digits
 * ASCII, and isEmptyString accepts null.
 */
package com.yy.mobile.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StringUtil {

    // 当天日期，如20190521
    fun getDate(): String {
        return SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
    }

    fun isEmptyString(str: String?): Boolean {
        return str == null || str.isEmpty()
    }
}
