// Stand-in for the page indicator library's view (not served): one round dot per page of the
// ViewPager, the current one in the checked colour, following page changes. It draws one style only,
// so the slide mode and indicator style it is given change nothing.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zhpan.indicator.option.IndicatorOptions

class IndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var options = IndicatorOptions()
    private var pageCount = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The page whose dot is drawn checked. */
    var currentPosition = 0
        private set

    fun setSlideMode(slideMode: Int) {}

    fun setIndicatorStyle(indicatorStyle: Int) {}

    fun setIndicatorOptions(options: IndicatorOptions) {
        this.options = options
        invalidate()
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        pageCount = viewPager.adapter?.count ?: 0
        currentPosition = viewPager.currentItem
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                invalidate()
            }
        })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(options.sliderWidth, options.sliderHeight) / 2f
        val gap = options.sliderWidth.toFloat()
        var x = (width - pageCount * options.sliderWidth - (pageCount - 1) * gap) / 2 + radius
        for (page in 0 until pageCount) {
            paint.color = if (page == currentPosition) options.checkedColor else options.normalColor
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += options.sliderWidth + gap
        }
    }
}
