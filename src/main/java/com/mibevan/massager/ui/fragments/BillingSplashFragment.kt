/*
 * Shows the onboarding payment screen and plays a looping background clip scaled to fill its view.
 * On view creation it asks the shared view model for one subscription product and shows its price
 * and a buy button when the product comes back. Skipping opens a confirmation dialog. That dialog
 * either starts the same subscription purchase or stores "init" as 2 and hands control back to the
 * activity through init().
 */
package com.mibevan.massager.ui.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceManager
import com.mibevan.massager.App
import com.mibevan.massager.MainActivity
import com.mibevan.massager.R
import com.mibevan.massager.TimeUtil
import com.mibevan.massager.databinding.FragmentBillingSplashBinding
import com.norvetro.billing.BillingHelp

class BillingSplashFragment : ModelFragment(R.layout.fragment_billing_splash) {

    lateinit var binding: FragmentBillingSplashBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentBillingSplashBinding.bind(view)
        val activity = requireActivity() as MainActivity

        // The callback can run after the fragment has left its activity, so the isAdded check
        // below guards the resource and binding access. On an empty list nothing changes, so the
        // button keeps whatever visibility the layout gives it.
        viewModel.getBillings(activity, arrayListOf(BillingHelp.KEY_QUARTER_ONB)) { list ->
            if (list.isNotEmpty()) {
                val sku = list[0]

                if (!isAdded) return@getBillings

                binding.itemDesk.text = resources.getString(R.string.text, sku.price)
                binding.buttonBilling.visibility = View.VISIBLE
                // The product id comes from the fetched item, and "subs" marks it as a
                // subscription purchase.
                binding.buttonBilling.setOnClickListener {
                    App.sendLog("Onboarding PaymentScreen", null)
                    (requireActivity() as MainActivity).purchase(sku.productId, "subs")
                }
            }
        }

        binding.buttonSkip.setOnClickListener {

            val alertDialog: AlertDialog = AlertDialog.Builder(requireContext()).setTitle("Skip Free Trial?")
                .setMessage("Free trial available only for the first app launch. Mostly of our users start with free trial and decide pay or not to pay later." )
                .setPositiveButton("Start Free Trial", DialogInterface.OnClickListener { dialog, which ->
                    App.sendLog("Alert_onb_start", null)
                    (requireActivity() as MainActivity).purchase(BillingHelp.KEY_QUARTER_ONB, "subs")
                })
                .setNegativeButton("Skip", DialogInterface.OnClickListener { dialog, which ->
                    App.sendLog("Alert_onb_skip", null)
                    val activity = requireActivity() as MainActivity
                    // SplashFragment writes 1 under the same "init" key, while this skip path
                    // writes 2, before the activity re-runs init().
                    PreferenceManager.getDefaultSharedPreferences(requireContext())
                        .edit().putInt("init", 2).apply()
                    activity.init()
                })
                .create()

            // The dialog's buttons are only available once it is shown, so their text colour is
            // set in the show listener rather than right after create().
            alertDialog.setOnShowListener {
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#007AFF"));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#007AFF"));
            }
            alertDialog.show()
        }

        binding.itemTerms.setOnClickListener {
            TimeUtil.open(requireContext(), getString(R.string.terms))
        }

        binding.itemPrivacy.setOnClickListener {
            TimeUtil.open(requireContext(), getString(R.string.policy))
        }

        playVideo(R.raw.peyment_1)
    }

    /**
     * Converts dp to pixels with the system display density and truncates the result. For example,
     * 10 dp at density 2.75 gives 27.5, which becomes 27.
     */
    fun getPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * Restarting on completion makes the clip loop for as long as the screen is shown.
     */
    var myVideoViewCompletionListener = MediaPlayer.OnCompletionListener { mp ->
        binding.videoView.start()
    }

    /**
     * If the video is relatively wider than the view (scale ≥ 1), it is stretched horizontally by
     * scale; otherwise it is stretched vertically by 1/scale. For example, a 1080×1920 clip
     * (0.5625) in a 1080×2340 view (about 0.4615) gives scale about 1.22, so scaleX is 1.22.
     */
    var myVideoViewPreparedListener = MediaPlayer.OnPreparedListener { mp ->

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
    }

    /**
     * Returning true marks the error as handled, so the VideoView reports nothing further and the
     * screen stays on without the clip.
     */
    var myVideoViewErrorListener =
        MediaPlayer.OnErrorListener { mp, what, extra -> true }

    /**
     * Builds an android.resource URI from the package name and the raw resource id. Calling
     * start() here only queues playback; the prepared listener starts it again after scaling.
     */
    fun playVideo(id: Int) {
        val uri = Uri.parse(
            "android.resource://${requireActivity().packageName}/${id}"
        )
        binding.videoView.setVideoURI(uri)
        binding.videoView.setOnCompletionListener(myVideoViewCompletionListener)
        binding.videoView.setOnPreparedListener(myVideoViewPreparedListener)
        binding.videoView.setOnErrorListener(myVideoViewErrorListener)
        binding.videoView.requestFocus()
        binding.videoView.start()
    }

}
