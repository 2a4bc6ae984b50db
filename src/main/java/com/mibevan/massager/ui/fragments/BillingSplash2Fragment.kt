/*
 * Shows a subscription paywall that loads two subscription products through the view model, writes
 * their prices into two plan options and lets the user pick one before the purchase button passes
 * productId and type to MainActivity. The type and productId fields are shared state: the billing
 * callback and the plan click listeners write them, and the purchase button reads them. Next to
 * the plans, a bundled video loops, scaled to fill its view, and a Handler advances a three-page
 * feature carousel every five seconds until onDestroy removes the runnable. Skip stores init = 2
 * in the default shared preferences and then calls activity.init().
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
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.preference.PreferenceManager
import com.mibevan.massager.App
import com.mibevan.massager.MainActivity
import com.mibevan.massager.R
import com.mibevan.massager.TimeUtil
import com.mibevan.massager.databinding.FragmentBillingBinding
import com.norvetro.billing.BillingHelp
import com.zhpan.indicator.option.IndicatorOptions

class BillingSplash2Fragment : ModelFragment(R.layout.fragment_billing) {

    lateinit var binding: FragmentBillingBinding

    /**
     * Holds the selected plan. It stays empty until the billing callback meets the quarter product
     * or the user taps a plan option.
     */
    var type = ""
    var productId = ""

    /**
     * Restarting playback on completion makes the video loop forever.
     */
    var myVideoViewCompletionListener =
        MediaPlayer.OnCompletionListener { mp: MediaPlayer? -> binding.videoView.start() }

    var myVideoViewPreparedListener =
        MediaPlayer.OnPreparedListener { mediaPlayer ->
            val videoRatio = mediaPlayer.videoWidth / mediaPlayer.videoHeight.toFloat()

            val screenRatio = binding.videoView.width / binding.videoView.height.toFloat()

            // The view is scaled to fill the screen. For example, a 1920x1080 video has a ratio of
            // 1.78, and a 1080x1920 view has 0.5625, so scaleX is 3.16 and the width is stretched.
            // A ratio below 1 stretches the height by its inverse instead.
            val scaleX = videoRatio / screenRatio

            if (scaleX >= 1f) {
                binding.videoView.scaleX = scaleX
            } else {
                binding.videoView.scaleY = 1f / scaleX
            }

            binding.videoView.start()
        }

    //If any error occurs, report it as handled
    var myVideoViewErrorListener =
        MediaPlayer.OnErrorListener { mp, what, extra ->
            true
        }

    /**
     * Truncates toward zero using the system density. For example, 6 dips at density 2.75 gives
     * 16.5, which becomes 16 px.
     */
    fun getPx(dips: Int): Int {
        return (dips * Resources.getSystem().displayMetrics.density).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentBillingBinding.bind(view)

        viewModel.getBillings(
            requireActivity() as MainActivity,
            arrayListOf(BillingHelp.KEY_QUARTER, BillingHelp.KEY_MONTH)
        ) { list ->
            if (list.isNotEmpty()) {
                // The result arrives asynchronously, so the fragment may be gone by then. The
                // isAdded check keeps requireActivity and the view bindings from being used after
                // detach.
                if (isAdded) {
                    for (details in list) {
                        // The monthly plan sets its text right away, but it only becomes the
                        // selection when its row is tapped. The tap also swaps the check icons,
                        // the backgrounds and the button label toward the monthly plan.
                        if (details.productId == BillingHelp.KEY_MONTH) {
                            binding.itemDesc1.text =
                                details.priceStart + "/the first week, then " + details.price + "/month"
                            binding.layoutMonth.setOnClickListener {
                                type = "subs"
                                productId = details.productId
                                binding.image2.setImageResource(R.drawable.ic_billing_uncheck)
                                binding.image1.setImageResource(R.drawable.ic_billing_check)
                                binding.layoutMonth.setBackgroundResource(R.drawable.board_select)
                                binding.layoutQuarter.setBackgroundResource(R.drawable.board_un_select)
                                binding.buttonBilling.text = "Subscribe and Continue"
                            }
                        }
                        // The quarterly plan also writes type and productId right away, so it is
                        // preselected without a tap. If the list lacks it, the selection stays
                        // empty until the user taps a plan.
                        if (details.productId == BillingHelp.KEY_QUARTER) {
                            type = "subs"
                            productId = details.productId
                            binding.itemDesc2.text =
                                "3-days free trial, then " + details.price + "/quarter"


                            binding.layoutQuarter.setOnClickListener {
                                type = "subs"
                                productId = details.productId
                                binding.image2.setImageResource(R.drawable.ic_billing_check)
                                binding.image1.setImageResource(R.drawable.ic_billing_uncheck)
                                binding.layoutQuarter.setBackgroundResource(R.drawable.board_select)
                                binding.layoutMonth.setBackgroundResource(R.drawable.board_un_select)
                                binding.buttonBilling.text = "Start Free Trial and Continue"
                            }

                        }
                    }

                    if (list.isNotEmpty()) {
                        // The spinner is hidden and the plans and button are shown only once a
                        // non-empty list arrives. An empty list leaves the progress bar showing.
                        binding.progressBar.isVisible = false
                        binding.buttonBilling.isVisible = true
                        binding.layout.isVisible = true


                        // productId and type are read when the button is clicked, not when this
                        // listener is set, so later taps on a plan change what gets bought.
                        binding.buttonBilling.setOnClickListener {
                            App.sendLog("Onboarding PaymentScreen", null)
                            (requireActivity() as MainActivity).purchase(productId, type)
                        }
                    }

                }
            }
        }

        binding.buttonSkip.setOnClickListener {
            App.sendLog("Alert_onb_skip", null)
            val activity = requireActivity() as MainActivity
            // apply() updates the in-memory preferences at once, so activity.init() already sees
            // init = 2.
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .edit()
                .putInt("init", 2)
                .apply()
            activity.init()
        }

        binding.itemTerms.setOnClickListener {
            TimeUtil.open(requireContext(), getString(R.string.terms))
        }

        binding.itemPrivacy.setOnClickListener {
            TimeUtil.open(requireContext(), getString(R.string.policy))
        }

        binding.viewPager.adapter = PagerAdapter()

        binding.indicatorViewArt.setSlideMode(3)
        binding.indicatorViewArt.setIndicatorStyle(0)
        val options: IndicatorOptions = IndicatorOptions()
        options.setSliderColor(
            ContextCompat.getColor(requireContext(), R.color.normalColor),
            ContextCompat.getColor(requireContext(), R.color.checkedColor)
        )
        // Gives the indicator slider a 6x6 dp size, converted to pixels through getPx.
        options.setSliderHeight(getPx(6))
        options.setSliderWidth(getPx(6))
        binding.indicatorViewArt.setIndicatorOptions(
            options
        )
        binding.indicatorViewArt.setupWithViewPager(binding.viewPager)

        animationPager()

        playVideo(R.raw.peyment_2)
    }

    /**
     * Builds an android.resource URI from the package name and the raw resource id. start() is
     * called here and again in the prepared listener, after the scaling is set.
     */
    fun playVideo(id: Int) {
        //specify the location of media file
        val uri =
            Uri.parse("android.resource://" + requireActivity().packageName + "/" + id)

        //Setting URI, then starting the videoView
        binding.videoView.setVideoURI(uri)


        /** listeners for video playback  */
        binding.videoView.setOnCompletionListener(myVideoViewCompletionListener)
        binding.videoView.setOnPreparedListener(myVideoViewPreparedListener)
        // Returning true also stops VideoView from showing its own error dialog and from calling
        // the completion listener, so a failed video is not restarted.
        binding.videoView.setOnErrorListener(myVideoViewErrorListener)

        binding.videoView.requestFocus()
        binding.videoView.start()
    }

    fun animationPager() {
        // Removing any pending run before posting keeps repeated calls from stacking timers. The
        // runnable calls this again first, which keeps the cycle going.
        handler.removeCallbacks(runnableInside)
        handler.postDelayed(runnableInside, 5000L)
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    val handler = Handler()

    // Advances the pager every 5 seconds, jumping back to the first page after the last one
    val runnableInside = Runnable {
        animationPager()
        val currentPage = binding.viewPager.currentItem
        // Pages 0 and 1 slide forward with animation. From page 2, the last of getCount's three
        // pages, it jumps back to 0 without animation.
        if (currentPage < 2) {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
        } else {
            binding.viewPager.setCurrentItem(0, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the runnable ends its self-rescheduling loop.
        handler.removeCallbacks(runnableInside)
    }

    /**
     * Each page view is the key object returned by instantiateItem, so isViewFromObject just
     * compares the page view with that object.
     */
    class PagerAdapter : androidx.viewpager.widget.PagerAdapter() {

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(container.context)
                .inflate(R.layout.item_billing_pager, container, false)

            val itemTitle = view.findViewById<TextView>(R.id.itemTitle)

            // The adapter reports only three pages, so positions outside 0 to 2 never occur.
            when (position) {
                0 -> itemTitle.text = "12+ vibro modes"
                1 -> itemTitle.text = "High speed"
                2 -> itemTitle.text = "Maximum intensity"
            }

            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The cast requires the root of item_billing_pager to be a LinearLayout. Any other
            // root type would throw a ClassCastException here.
            container.removeView(`object` as LinearLayout)
        }

        override fun getCount(): Int {
            return 3
        }
    }
}
