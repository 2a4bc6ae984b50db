// Stand-in for the page indicator library's options (not served): the colours and the size of the
// dots that IndicatorView draws. Only the members the app calls.
package com.zhpan.indicator.option

class IndicatorOptions {
    internal var normalColor = 0
    internal var checkedColor = 0
    internal var sliderHeight = 0
    internal var sliderWidth = 0

    fun setSliderColor(normalColor: Int, checkedColor: Int) {
        this.normalColor = normalColor
        this.checkedColor = checkedColor
    }

    fun setSliderHeight(sliderHeight: Int) {
        this.sliderHeight = sliderHeight
    }

    fun setSliderWidth(sliderWidth: Int) {
        this.sliderWidth = sliderWidth
    }
}
