/*
 * Draws five bars whose heights follow a sine wave while playing and sit at 0.08 of the height
 * while stopped. Setting isPlaying starts or stops a tick loop on the view's own queue, which
 * advances phase every 80 ms and redraws.
 */
package com.selneren.app

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.sin

/** A few bars in the accent colour that move while playing and lie flat while stopped. */
class EqualizerVisualizer(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.rc_accent)
    }
    private var phase = 0

    var isPlaying = false
        set(value) {
            if (field == value) return
            field = value
            // Removing first keeps a single tick loop when play is switched on.
            removeCallbacks(tick)
            if (value) post(tick)
            invalidate()
        }

    private val tick = object : Runnable {
        override fun run() {
            phase++
            invalidate()
            postDelayed(this, 80L)
        }
    }

    override fun onDetachedFromWindow() {
        isPlaying = false
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Five bars and four equal gaps: a width of 90 gives 10 px each, with bars starting at 0,
        // 20, 40, 60 and 80.
        val barWidth = width / (BARS * 2f - 1)
        for (i in 0 until BARS) {
            // The sine's range of -1 to 1 gives heights from 0.1 to 1.0 of the view, and each
            // bar's offset keeps the bars out of step.
            val level = if (isPlaying) 0.55f + 0.45f * sin(phase * 0.4f + i * 1.7f) else 0.08f
            val left = i * 2 * barWidth
            canvas.drawRect(left, height * (1 - level), left + barWidth, height.toFloat(), paint)
        }
    }

    private companion object {
        const val BARS = 5
    }
}
