/* The indicator measures to one bar's height for a valid index and draws the bars centred. */
package com.baidu.navisdk.module.navifeedback.ugcfee.ui

import android.app.Application
import android.graphics.*
import android.view.View.MeasureSpec.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "mdpi")
class BNNaviResultIndicatorViewTest {
    /**
     * Builds a three-bar indicator with the given selected index and measures it at most 100×50
     * px. mdpi makes dp equal px. It then lays the view out and records each drawn rounded rect as
     * "left-right".
     */
    private fun run(index: Int): Pair<Int, List<String>> {
        val v = BNNaviResultIndicatorView(RuntimeEnvironment.getApplication())
        v.count = 3
        v.selectedIndex = index
        v.measure(makeMeasureSpec(100, AT_MOST), makeMeasureSpec(50, AT_MOST))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bars = mutableListOf<String>()
        // This Canvas only captures drawRoundRect; any other draw call falls through to the base
        // Canvas.
        v.onDraw(object : Canvas() {
            override fun drawRoundRect(r: RectF, rx: Float, ry: Float, p: Paint) {
                bars += "${r.left.toInt()}-${r.right.toInt()}"
            }
        })
        // The width takes the full 100 px offered, whatever the index.
        assertEquals(100, v.measuredWidth)
        return v.measuredHeight to bars
    }

    @Test
    fun validIndexMeasuresOneBarAndDrawsRowCentred() {
        // Index 1 gives a height of 3 and bars 3, 8 and 3 px wide with 5 px gaps. The row is 24 px
        // wide, and (100 − 24) / 2 = 38, so it starts at 38 and ends at 62, with the selected
        // middle bar the widest.
        assertEquals(3 to listOf("38-41", "46-54", "59-62"), run(1))
    }

    @Test
    fun invalidIndexMeasuresZeroAndDrawsNothing() {
        // Index 3 (equal to count) and −1 are out of range: the view measures zero high and draws
        // no bar.
        assertEquals(0 to listOf<String>(), run(3))
        assertEquals(0 to listOf<String>(), run(-1))
    }
}
