/*
 * Runs a two-page intro where each page plays a raw clip. Once the clip is prepared, or fails, a
 * countdown of VIDEO_DURATION_MS starts. When the countdown finishes, onNext moves from the first
 * page to the second and plays the second clip. On the second page it stores "init" as 1 and calls
 * the activity's init(). Only one countdown is kept in videoTimer, and it is cancelled when the
 * fragment is destroyed.
 */
package com.mibevan.massager.ui.fragments

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.preference.PreferenceManager
import com.mibevan.massager.App
import com.mibevan.massager.MainActivity
import com.mibevan.massager.R
import com.mibevan.massager.databinding.FragmentSplashBinding

class SplashFragment : ModelFragment(R.layout.fragment_splash) {

    companion object {
        /**
         * Used as both the countdown length and the tick interval, so only onFinish matters.
         */
        private const val VIDEO_DURATION_MS = 3500L
    }

    lateinit var binding: FragmentSplashBinding

    private var videoTimer: CountDownTimer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSplashBinding.bind(view)

        playVideo(R.raw.splash_1)
    }

    /**
     * Stops a pending countdown from calling onNext after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
    }

    private fun onNext() {
        // The visibility of layout1 is the only page marker: visible means the first page is still
        // showing.
        if (binding.layout1.visibility == View.VISIBLE) {
            binding.layout1.visibility = View.GONE
            binding.layout2.visibility = View.VISIBLE
            playVideo(R.raw.splash_2)
            App.sendLog("Onboarding1", null)
        } else {
            App.sendLog("Onboarding2", null)
            val activity = requireActivity() as MainActivity
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                .edit().putInt("init", 1).apply()
            activity.init()
        }
    }

    private val myVideoViewCompletionListener = MediaPlayer.OnCompletionListener { mp ->
        binding.videoView.start()
    }

    /**
     * This uses the same fill scaling as the payment screen, and then starts the page countdown,
     * so the page timing begins when the clip is ready rather than when the view was created.
     */
    private val myVideoViewPreparedListener = MediaPlayer.OnPreparedListener { mp ->

        // Adjust the size of the video
        // so it fits on the screen
        val videoProportion: Float =
            mp.videoWidth.toFloat() / mp.videoHeight.toFloat()
        val screenProportion: Float =
            binding.videoView.width.toFloat() / binding.videoView.height.toFloat()
        val scale: Float = videoProportion / screenProportion
        if (scale >= 1f) {
            binding.videoView.scaleX = scale
        } else {
            binding.videoView.scaleY = 1f / scale;
        }
        binding.videoView.start()
        startTimer()
    }

    // A clip that fails still gets its countdown, so the page moves on.
    private val myVideoViewErrorListener =
        MediaPlayer.OnErrorListener { mp, what, extra -> startTimer(); true }

    /**
     * Unlike the payment screen, this does not call start(); playback begins in the prepared
     * listener.
     */
    private fun playVideo(id: Int) {
        val uri = Uri.parse(
            "android.resource://${requireActivity().packageName}/${id}"
        )
        binding.videoView.setVideoURI(uri)
        binding.videoView.setOnCompletionListener(myVideoViewCompletionListener)
        binding.videoView.setOnPreparedListener(myVideoViewPreparedListener)
        binding.videoView.setOnErrorListener(myVideoViewErrorListener)
        binding.videoView.requestFocus()
    }

    private fun startTimer() {
        // Cancelling first keeps a repeated prepare or error from leaving two timers that would
        // each call onNext and skip a page.
        cancelTimer()
        val timer = object : CountDownTimer(VIDEO_DURATION_MS, VIDEO_DURATION_MS) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // The field is cleared before onNext so that a later cancelTimer does not touch a
                // finished timer. The isAdded check protects the requireActivity and binding use
                // inside onNext.
                videoTimer = null
                if (isAdded) {
                    onNext()
                }
            }
        }
        timer.start()
        videoTimer = timer
    }

    private fun cancelTimer() {
        videoTimer?.cancel()
        videoTimer = null
    }
}
