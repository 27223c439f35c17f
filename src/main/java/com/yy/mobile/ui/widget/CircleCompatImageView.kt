/*
 * ImageView that clips its drawing to the largest circle centred in the view.
 */
package com.yy.mobile.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

/**
 * 以圆形显示图片的ImageView
 */
class CircleCompatImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        // The radius is half the shorter side, so a 200×100 view gets a radius of 50 centred at
        // (100, 50); the path is rebuilt on each draw so size changes apply.
        clip.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        // The clip is set before super.onDraw so the image itself is drawn inside the circle.
        canvas.clipPath(clip)
        super.onDraw(canvas)
    }
}
