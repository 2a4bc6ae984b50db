/*
 * Shows a subscription paywall with a choice between a monthly and a quarterly plan, an
 * auto-scrolling three-page feature carousel and a looping background video. Prices arrive
 * asynchronously from viewModel.getBillings; its callback fills the plan tiles, sets the purchase
 * button's handler and reveals the UI, hiding the progress bar. The type and productId fields hold
 * the current plan choice and are read only when the purchase button is tapped. The carousel
 * advances through a Handler that re-posts runnableInside every 5000 ms until onDestroy removes
 * it.
 */
package com.mibevan.massager.ui.fragments

import android.content.res.Resources
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.mibevan.massager.App
import com.mibevan.massager.MainActivity
import com.mibevan.massager.R
import com.mibevan.massager.TimeUtil
import com.mibevan.massager.databinding.FragmentBillingBinding
import com.norvetro.billing.BillingHelp
import com.zhpan.indicator.option.IndicatorOptions

class BillingFragment : ModelFragment(R.layout.fragment_billing) {
    lateinit var binding: FragmentBillingBinding
    /**
     * type and productId are passed to MainActivity.purchase; the tile click handlers set them,
     * and so does loading the quarter product.
     */
    var type: String = ""
    var productId: String = ""

    /**
     * Restarting on completion makes the video loop.
     */
    var myVideoViewCompletionListener: MediaPlayer.OnCompletionListener =
        MediaPlayer.OnCompletionListener {
            binding.videoView.start()
        }

    /**
     * Example: a 0.5 video ratio in a 0.6 view gives scaleX 0.833, so the else branch sets scaleY
     * to 1.2; a ratio of 1.0 gives scaleX 1.67, which stretches the width instead.
     */
    var myVideoViewPreparedListener: MediaPlayer.OnPreparedListener =
        MediaPlayer.OnPreparedListener { mp: MediaPlayer ->
            // Scale the video so it fills the view without distortion
            val videoRatio = mp.videoWidth / mp.videoHeight.toFloat()
            val screenRatio: Float =
                binding.videoView.width / binding.videoView.height.toFloat()
            val scaleX = videoRatio / screenRatio
            if (scaleX >= 1f) {
                binding.videoView.scaleX = scaleX
            } else {
                binding.videoView.scaleY = 1f / scaleX
            }
            binding.videoView.start()
        }

    /**
     * Returning true marks the error as handled, so the completion listener is not called and does
     * not restart a failing video.
     */
    var myVideoViewErrorListener: MediaPlayer.OnErrorListener =
        MediaPlayer.OnErrorListener { _, _, _ ->
            true
        }

    /**
     * Uses the system display density and truncates the result. For example, 6 dp at density 2.75
     * gives 16.5, which becomes 16 px.
     */
    fun getPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentBillingBinding.bind(view)
        val activity = requireActivity() as MainActivity
        // The callback gets the product details for the two requested keys; an empty list leaves
        // the progress bar showing.
        viewModel.getBillings(
            activity,
            arrayListOf(
                BillingHelp.KEY_QUARTER,
                BillingHelp.KEY_MONTH
            )
        ) {
            if (it.isNotEmpty()) {
                // The result can arrive after the fragment is detached, when binding and
                // requireActivity may no longer be usable.
                if (!isAdded) {
                    return@getBillings
                }
                for (item in it) {
                    if (item.productId == BillingHelp.KEY_MONTH) {
                        binding.itemDesc1.text =
                            item.priceStart + "/the first week, then " + item.price + "/month"
                        // Tapping the month tile switches the selection, check icons, borders and
                        // button label to the monthly plan.
                        binding.layoutMonth.setOnClickListener {
                            type = "subs"
                            productId = item.productId
                            binding.image2.setImageResource(R.drawable.ic_billing_uncheck)
                            binding.image1.setImageResource(R.drawable.ic_billing_check)
                            binding.layoutMonth.setBackgroundResource(R.drawable.board_select)
                            binding.layoutQuarter.setBackgroundResource(R.drawable.board_un_select)
                            binding.buttonBilling.text = "Subscribe and Continue"
                        }
                    }
                    if (item.productId == BillingHelp.KEY_QUARTER) {
                        // The quarterly plan is preselected as soon as its product loads, so
                        // tapping purchase without choosing a tile buys the quarter.
                        type = "subs"
                        productId = item.productId
                        binding.itemDesc2.text =
                            "3-days free trial, then " + item.price + "/quarter"
                        binding.layoutQuarter.setOnClickListener {
                            type = "subs"
                            productId = item.productId
                            binding.image2.setImageResource(R.drawable.ic_billing_check)
                            binding.image1.setImageResource(R.drawable.ic_billing_uncheck)
                            binding.layoutQuarter.setBackgroundResource(R.drawable.board_select)
                            binding.layoutMonth.setBackgroundResource(R.drawable.board_un_select)
                            binding.buttonBilling.text = "Start Free Trial and Continue"
                        }
                    }

                }
                if (it.isNotEmpty()) {
                    // Only now that prices are filled in are the button and plan layout made
                    // visible.
                    binding.progressBar.visibility = View.GONE
                    binding.buttonBilling.visibility = View.VISIBLE
                    binding.layout.visibility = View.VISIBLE
                    binding.buttonBilling.setOnClickListener {
                        // The purchase uses whatever productId and type hold at tap time.
                        App.sendLog("Onboarding PaymentScreen", null)
                        (requireActivity() as MainActivity).purchase(productId, type)
                    }
                }
            }
        }
        binding.buttonSkip.setOnClickListener {
            (requireActivity() as MainActivity).init()
        }
        binding.itemTerms.setOnClickListener {
            TimeUtil.open(requireContext(), getString(R.string.terms))
        }
        binding.itemPrivacy.setOnClickListener {
            TimeUtil.open(requireContext(), getString(R.string.policy))
        }
        binding.viewPager.adapter = PagerAdapter()
        // The indicator follows the pager's page changes once setupWithViewPager links them.
        binding.indicatorViewArt.setSlideMode(3)
        binding.indicatorViewArt.setIndicatorStyle(0)
        val options = IndicatorOptions()
        options.setSliderColor(
            resources.getColor(R.color.normalColor),
            resources.getColor(R.color.checkedColor)
        )
        options.setSliderHeight(getPx(6))
        options.setSliderWidth(getPx(6))
        binding.indicatorViewArt.setIndicatorOptions(options)

        binding.indicatorViewArt.setupWithViewPager(binding.viewPager)
        // Schedules the first auto-advance 5000 ms after the view is created.
        animationPager()
        playVideo(R.raw.peyment_2)
    }

    fun playVideo(path: Int) {
        // Builds an android.resource URI from the package name and the raw resource id.
        val uri = Uri.parse("android.resource://${requireActivity().packageName}/$path")
        binding.videoView.setVideoURI(uri)
        binding.videoView.setOnCompletionListener(myVideoViewCompletionListener)
        binding.videoView.setOnPreparedListener(myVideoViewPreparedListener)
        binding.videoView.setOnErrorListener(myVideoViewErrorListener)

        binding.videoView.requestFocus()
        // Playback also starts again in the prepared listener once the video is ready.
        binding.videoView.start()
    }


    /**
     * Supplies three fixed pages, each inflated from item_billing_pager with its own title text.
     */
    class PagerAdapter() : androidx.viewpager.widget.PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View = LayoutInflater.from(container.context)
                .inflate(R.layout.item_billing_pager, container, false)
            val text = view.findViewById<TextView>(R.id.itemTitle)
            // getCount limits positions to 0 through 2, so every page gets one of these titles.
            when (position) {
                0 -> {
                    text.text = "12+ vibro modes"
                }
                1 -> {
                    text.text = "High speed"
                }
                2 -> {
                    text.text = "Maximum intensity"
                }
            }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            // The cast works only while the item layout's root view is a LinearLayout.
            container.removeView(any as LinearLayout)
        }

        override fun getCount(): Int = 3
    }

    val handler = Handler()
    /**
     * Re-schedules itself first, then moves pages 0 to 1 to 2 with animation and jumps from 2 back
     * to 0 without animation.
     */
    val runnableInside: Runnable = Runnable {
        animationPager()
        val currentPage = binding.viewPager.currentItem
        if (currentPage < 2) {
            binding.viewPager.setCurrentItem(currentPage + 1, true)
        } else {
            binding.viewPager.setCurrentItem(0, false)
        }
    }

    fun animationPager() {
        // Removing any pending post first keeps only one scheduled advance at a time.
        handler.removeCallbacks(runnableInside)
        handler.postDelayed(runnableInside, 5000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the 5000 ms cycle so it does not keep running after the fragment is destroyed.
        handler.removeCallbacks(runnableInside)
    }
}
