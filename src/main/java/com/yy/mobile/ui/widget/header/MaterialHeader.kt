/*
 * Shows a centred spinner in the pull-to-refresh header only while a refresh runs. The init block
 * adds a hidden 36dp spinner to a header at least 60dp tall. onStartAnimator reveals the spinner
 * and onFinish hides it again.
 */
package com.yy.mobile.ui.widget.header

import android.content.Context
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.yy.mobile.utils.DensityUtil

/**
 * 下拉刷新头部：刷新时显示转动的进度圈
 */
class MaterialHeader(context: Context) : SimpleComponent(context, null, 0), RefreshHeader {

    private val progress = ProgressBar(context)

    init {
        minimumHeight = DensityUtil.dp2px(60f)
        val size = DensityUtil.dp2px(36f)
        addView(progress, RelativeLayout.LayoutParams(size, size).apply { addRule(CENTER_IN_PARENT) })
        progress.visibility = INVISIBLE
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        progress.visibility = VISIBLE
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        progress.visibility = INVISIBLE
        // Returning 0 lets SmartRefreshLayout collapse the header with no extra delay once the
        // spinner is hidden.
        return 0
    }
}
