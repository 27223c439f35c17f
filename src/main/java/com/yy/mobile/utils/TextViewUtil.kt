/*
 * Styles a TextView as a live tag. It is hidden with GONE for style 0 or no text, and otherwise
 * shown with a 2dp rounded background whose color cycles through TAG_COLORS by style.
 */
package com.yy.mobile.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

object TextViewUtil {

    // 标签底色，按tagStyle依次取用
    private val TAG_COLORS = intArrayOf(0xFFFF5E7B.toInt(), 0xFF3FA9F5.toInt(), 0xFFFFA41B.toInt())

    /**
     * 显示直播标签，tagStyle为0或无标签时隐藏
     */
    fun setLiveTagFromTagStyle(context: Context, textView: TextView, tagStyle: Int, tag: String?) {
        if (tagStyle == 0 || tag.isNullOrEmpty()) {
            textView.visibility = View.GONE
            return
        }
        textView.visibility = View.VISIBLE
        textView.text = tag
        textView.background = GradientDrawable().apply {
            // floorMod keeps the index in range: style 1 gives 0, style 4 wraps to 0 and style -1
            // gives 1.
            setColor(TAG_COLORS[Math.floorMod(tagStyle - 1, TAG_COLORS.size)])
            cornerRadius = 2 * context.resources.displayMetrics.density
        }
    }
}
