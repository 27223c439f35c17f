/*
 * Forwards plug-in log calls to android.util.Log at info, debug and error levels; the Throwable
 * overload logs its message together with the stack trace.
 */
package com.yy.mobile.api

import android.util.Log

object HPLog {

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun error(tag: String, e: Throwable) {
        Log.e(tag, e.message, e)
    }
}
