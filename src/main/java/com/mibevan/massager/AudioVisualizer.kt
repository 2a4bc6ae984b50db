/*
 * Shows three bars whose heights animate to random sizes while playing. play starts one animation
 * chain per bar. The end of each step picks the next random height from list, so each chain keeps
 * itself going while playView is true. After pause, each bar finishes its current step, then makes
 * one last step down to list[0], and its chain stops.
 */
package com.mibevan.massager

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import kotlin.random.Random

class AudioVisualizer(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {
    var view1: FrameLayout
    var view2: FrameLayout
    var view3: FrameLayout
    /**
     * Target heights in dp; index 0 is the resting height used once playback stops.
     */
    val list = intArrayOf(8, 16, 24, 32, 64, 128)
    var playView = false
    var mode = 0


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.wave_view, this, false)
        addView(view)
        view1 = view.findViewById(R.id.view1)
        view2 = view.findViewById(R.id.view2)
        view3 = view.findViewById(R.id.view3)
    }

    private fun getPx(dp: Int): Int {
        // The result is truncated: 24 dp at density 2.75 gives 66 px.
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }


    fun playView(view: FrameLayout, height: Int, animationCancel: Boolean) {
        // Starts from the bar's current measured height, so a new step continues from wherever the
        // bar is.
        val animator = ValueAnimator.ofInt(view.measuredHeight, getPx(height))
        // One chain per bar: a new step replaces the running one.
        val running = view.tag as? Animator
        view.tag = animator
        // The tag is switched before cancel because cancelling fires onAnimationEnd. The check
        // there then sees a different tag, so no second chain starts.
        running?.cancel()
        animator.addUpdateListener {
            val p = view.layoutParams
            val value = animator.animatedValue as Int
            p.height = value
            view.layoutParams = p
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                if (view.tag !== animator) return
                // When stopped, a step with animationCancel false drops the bar to list[0] with
                // animationCancel true. The end of that drop starts nothing further.
                if (playView) {
                    val nextInt = Random.nextInt(0, list.size)
                    playView(view, list[nextInt], false)
                } else if (!animationCancel) {
                    playView(view, list[0], true)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
        animator.duration = 500
        animator.start()

    }

    fun play() {
        playView = true
        var nextInt = Random.nextInt(0, list.size)
        playView(view1, list[nextInt], false)
        nextInt = Random.nextInt(0, list.size)
        playView(view2, list[nextInt], false)
        nextInt = Random.nextInt(0, list.size)
        playView(view3, list[nextInt], false)
    }

    fun pause() {
        playView = false
        view1.clearAnimation()
        view2.clearAnimation()
        view3.clearAnimation()
    }

}
