/*
 * Shows a short toast, and reads the screen width in pixels from the context's display metrics,
 * which follow the current orientation.
 */
package com.yy.mobile.utils

import android.content.Context
import android.widget.Toast

object ScreenUtil {

    fun toast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }
}
