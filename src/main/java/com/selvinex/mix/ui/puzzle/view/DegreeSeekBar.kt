/*
 * Draws a tick scale centred on the current value and turns horizontal drags into whole-step value
 * changes, which it reports to a listener. Touch handling keeps the x at which a step was last
 * counted, so movement shorter than one mark spacing carries over into the next move event.
 * Drawing places each mark relative to the current value, so the scale slides under a fixed centre
 * pointer.
 */
package com.selvinex.mix.ui.puzzle.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View

/**
 * A horizontal scale with one mark per value under a fixed centre pointer. Dragging left raises the
 * value by one for every mark passed, dragging right lowers it, within the range.
 */
class DegreeSeekBar(context: Context) : View(context) {

    /**
     * Start and end bracket each touch gesture; onScroll fires only when the value actually
     * changes.
     */
    interface ScrollingListener {
        fun onScrollStart()
        fun onScroll(currentDegrees: Int)
        fun onScrollEnd()
    }

    private var minValue = 0
    private var maxValue = 100
    private var value = 0
    private var listener: ScrollingListener? = null
    /**
     * X where a step was last counted, not of the last event, so a remainder under one spacing is
     * kept.
     */
    private var lastX = 0f

    private val density = resources.displayMetrics.density
    /**
     * One spacing of drag is one value step.
     */
    private val markSpacing = 10 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = density
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
    }

    /** Also brings the current value into the range. */
    fun setDegreeRange(min: Int, max: Int) {
        minValue = min
        maxValue = max
        // min must not exceed max, or coerceIn throws.
        value = value.coerceIn(min, max)
        invalidate()
    }

    fun setCurrentDegrees(degrees: Int) {
        // Stored as given, with no clamping to the range and no listener call.
        value = degrees
        invalidate()
    }

    fun setScrollingListener(listener: ScrollingListener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                // Keeps a scrolling parent from taking the drag over.
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onScrollStart()
            }
            MotionEvent.ACTION_MOVE -> {
                // toInt truncates toward zero: at density 2 the spacing is 20 px, so a 45 px drag
                // left gives 2 steps and moves lastX by 40, keeping 5 px for the next event; a
                // drag right gives negative steps.
                val steps = ((lastX - event.x) / markSpacing).toInt()
                if (steps != 0) {
                    lastX -= steps * markSpacing
                    // A drag past either end stops there, and with no change no callback is sent.
                    val next = (value + steps).coerceIn(minValue, maxValue)
                    if (next != value) {
                        value = next
                        listener?.onScroll(value)
                        invalidate()
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onScrollEnd()
        }
        // Consuming every event keeps the rest of the gesture coming to this view after DOWN.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val centerX = width / 2f
        val bottom = height - density * 4
        paint.color = Color.LTGRAY
        for (mark in minValue..maxValue) {
            // The mark equal to value sits on the centre; value + 2 is drawn two spacings to its
            // right.
            val x = centerX + (mark - value) * markSpacing
            if (x < 0 || x > width) continue
            // Every fifth mark is drawn twice as tall.
            val markHeight = if (mark % 5 == 0) 12 * density else 6 * density
            canvas.drawLine(x, bottom - markHeight, x, bottom, paint)
        }
        paint.color = Color.WHITE
        // The pointer rises above the tallest mark, with the value printed over it.
        canvas.drawLine(centerX, bottom - 18 * density, centerX, bottom, paint)
        canvas.drawText("$value", centerX, bottom - 22 * density, paint)
    }
}
