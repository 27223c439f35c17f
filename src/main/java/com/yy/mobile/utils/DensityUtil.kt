/*
 * Converts dp to whole pixels by the system density, rounded: 1dp at 2.625 gives 3px.
 */
package com.yy.mobile.utils

import android.content.res.Resources

object DensityUtil {

    fun dp2px(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
