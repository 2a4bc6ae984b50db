/*
 * Drives the main massage screen: it wires the intensity buttons, the pattern grid, the speed
 * slider and the play button to one VibroService instance, and keeps two visualizer views in step
 * with it. Picking an intensity, pattern or speed pushes the new setting to the service and
 * restarts it only if isVibro() reports it is already running. The pattern grid is built after
 * layout so each cell can be sized from the measured width, and the custom pattern is edited in a
 * bottom sheet. Billing access read from MainActivity decides whether the speed slider is capped.
 * Overlay dialogs reuse one blurred snapshot view.
 */
package com.mibevan.massager.ui.fragments

import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.slider.Slider
import com.mibevan.massager.App
import com.mibevan.massager.BlurKit
import com.mibevan.massager.MainActivity
import com.mibevan.massager.R
import com.mibevan.massager.TimeUtil
import com.mibevan.massager.VibroService
import com.mibevan.massager.data.AdNativ
import com.mibevan.massager.data.BaseMode
import com.mibevan.massager.data.Custom
import com.mibevan.massager.data.Mode
import com.mibevan.massager.databinding.DialogCustomBinding
import com.mibevan.massager.databinding.FragmentHomeBinding
import com.mibevan.massager.ui.adapters.ModeAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragment : ModelFragment(R.layout.fragment_home) {

    lateinit var binding: FragmentHomeBinding
    var isBound = false
    /**
     * Nullable so every handler can go through service?.let; it is set in onCreate, before
     * onViewCreated wires any listener.
     */
    var service: VibroService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        service = VibroService(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentHomeBinding.bind(view)
        // The fragment must be hosted by MainActivity, or this cast throws ClassCastException.
        val activity = requireActivity() as MainActivity
        App.sendLog("Dashboard_first", null)
        // The three intensity buttons act as a radio group: the tapped one is disabled and the
        // other two re-enabled, so exactly one level stays unclickable. Each pushes its level (1,
        // 2 or 3) to the service and both visuals, and restarts playback only when already
        // vibrating, so choosing a level while idle does not start the motor.
        binding.buttonSoft.setOnClickListener { button ->
            service?.let {
                button.isEnabled = false
                binding.buttonMedium.isEnabled = true
                binding.buttonHard.isEnabled = true

                it.setMode(1)
                binding.rightVisual.mode = 1
                binding.leftVisual.mode = 1
                if (it.isVibro()) {
                    it.start()
                    binding.leftVisual.play()
                    binding.rightVisual.play()
                }
            }
        }
        binding.buttonMedium.setOnClickListener { button ->
            service?.let {
                button.isEnabled = false
                binding.buttonSoft.isEnabled = true
                binding.buttonHard.isEnabled = true

                it.setMode(2)
                binding.rightVisual.mode = 2
                binding.leftVisual.mode = 2
                if (it.isVibro()) {
                    it.start()
                    binding.leftVisual.play()
                    binding.rightVisual.play()
                }
            }
        }
        binding.buttonHard.setOnClickListener { button ->
            service?.let {
                button.isEnabled = false
                binding.buttonSoft.isEnabled = true
                binding.buttonMedium.isEnabled = true

                it.setMode(3)
                binding.rightVisual.mode = 3
                binding.leftVisual.mode = 3
                if (it.isVibro()) {
                    it.start()
                    binding.leftVisual.play()
                    binding.rightVisual.play()
                }
            }
        }
        // Runs after layout because measuredWidth is 0 before that; for example a width of 1003
        // gives size 200 by integer division and a height of 600.
        binding.layoutPower.post {
            // Power area is sized to three fifths of its width
            val size = binding.layoutPower.measuredWidth / 5
            val params = binding.layoutPower.layoutParams
            params.height = size * 3
            binding.layoutPower.layoutParams = params
            // The progress bar is hidden only once the power area has its final height.
            TimeUtil.hideView(binding.progressBar)
        }


        // Posted for the same reason: a cell size of a quarter of the measured width, for example
        // 800 / 4 = 200, is passed to the adapter for the four-column grid.
        binding.recyclerModes.post {
            val size = binding.recyclerModes.measuredWidth / 4
            val list = arrayListOf<BaseMode>()
            // The custom entry sits at index 0, so the preset patterns start at index 1.
            list.add(Custom())

            // Each preset pairs an icon and title with a long array; the array is what setList
            // receives when the preset is chosen.
            list.add(
                Mode(
                    R.drawable.ic_waves, "Waves", longArrayOf(
                        10, 100, 10, 200, 10, 300, 10, 200
                    )
                )
            )
            list.add(
                Mode(
                    R.drawable.ic_breeze, "Breeze", longArrayOf(
                        10, 100, 10, 300, 10, 200
                    )
                )
            )
            list.add(
                Mode(
                    R.drawable.ic_monsoon, "Monsoon", longArrayOf(
                        10, 300, 10, 250, 20, 100
                    )
                )
            )
            list.add(
                Mode(
                    R.drawable.ic_hurricane, "Hurricane", longArrayOf(
                        10, 150, 10, 200, 10, 350
                    )
                )
            )
            list.add(
                Mode(
                    R.drawable.ic_volcano, "Volcano", longArrayOf(
                        10, 200, 20, 300, 30, 400
                    )
                )
            )
            list.add(
                Mode(
                    R.drawable.ic_tsunami, "Tsunami", longArrayOf(
                        10, 100, 10, 500, 10, 200
                    )
                )
            )
            list.add(
                Mode(
                    R.drawable.ic_typhoon, "Typhoon", longArrayOf(
                        10, 250, 10, 500, 10, 100
                    )
                )
            )
            list.add(
                Mode(
                    R.drawable.ic_storm, "Storm", longArrayOf(
                        10, 400, 20, 100, 10, 250
                    )
                )
            )
            list.add(
                Mode(
                    R.drawable.ic_lava, "Lava", longArrayOf(
                        10, 100, 20, 100, 30, 100
                    )
                )
            )
            list.add(
                Mode(
                    R.drawable.ic_billow, "Billow", longArrayOf(
                        20, 200, 30, 200, 10, 100
                    )
                )
            )
            list.add(
                Mode(
                    R.drawable.ic_quake, "Quake", longArrayOf(
                        10, 100, 30, 150, 20, 500
                    )
                )
            )
            list.add(
                Mode(
                    R.drawable.ic_tornado, "Tornado", longArrayOf(
                        10, 500,10,600,10,700,10, 800
                    )
                )
            )

            // Index 1 is Waves, the first preset, because Custom occupies index 0; reordering the
            // list would change the start mode or break this cast.
            val mode: Mode = list.get(1) as Mode
            val manager = GridLayoutManager(requireContext(), 4)
            binding.recyclerModes.layoutManager = manager
            // An AdNativ entry spans all four columns, a full row; every other entry takes one
            // cell.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (list[position] is AdNativ) 4 else 1
                }
            }
            binding.typeTitle.setText(mode.title)
            service?.let {
                it.setList(mode.list)
            }
            // Starting on Waves arms the title tap counter at once.
            setModeClick(mode)
            binding.recyclerModes.adapter = ModeAdapter(
                requireContext(),
                activity.has_billing_access,
                size,
                list,
                { selected: Mode ->
                    service?.let {
                        // On selection the title, the tap handler, the service pattern and a
                        // restart-if-running are updated in that order; the visuals keep their
                        // current intensity.
                        binding.typeTitle.setText(selected.title)
                        setModeClick(selected)
                        it.setList(selected.list)
                        if (it.isVibro()) {
                            it.start()
                        }
                    }
                }, {
                    // Called by the adapter for items that need billing access; it opens the
                    // purchase screen.
                    activity.openFragmentStack(BillingFragment())
                }, { custom: Custom ->
                    val dialogViewBinding = DialogCustomBinding.bind(
                        LayoutInflater.from(requireContext())
                            .inflate(R.layout.dialog_custom, null, false)
                    )
                    val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
                    dialog.setContentView(dialogViewBinding.root)
                    dialog.show()

                    // A first opening seeds the pattern with two entries, index 0 driven by the
                    // pause slider and index 1 by the vibration slider; those values must lie
                    // within each slider's range from the layout.
                    if (custom.list == null) {
                        custom.list = longArrayOf(10, 100)
                    }
                    custom.list?.let {
                        dialogViewBinding.itemSliderPause.value = it[0].toFloat()
                        dialogViewBinding.itemSliderVibration.value = it[1].toFloat()
                    }

                    // Only user drags are written back, so setting the initial values above does
                    // not rewrite the array; writes go into custom.list in place, so they persist
                    // on the Custom item and reappear next time the sheet opens.
                    dialogViewBinding.itemSliderPause.addOnChangeListener { slider, value, fromUser ->
                        if (fromUser) {
                            custom.list?.let {
                                it.set(0, value.toLong())
                            }
                        }
                    }
                    dialogViewBinding.itemSliderVibration.addOnChangeListener { slider, value, fromUser ->
                        if (fromUser) {
                            custom.list?.let {
                                it.set(1, value.toLong())
                            }
                        }
                    }
                    dialogViewBinding.buttonCancel.setOnClickListener {
                        dialog.dismiss()
                    }
                    // Start wraps the same array in a Mode titled "Custom" with icon 0; because
                    // the title is not "Waves", setModeClick clears the title tap handler.
                    dialogViewBinding.buttonStart.setOnClickListener {
                        service?.let { vibroService ->
                            custom.list?.let {
                                var mode = Mode(
                                    0,
                                    "Custom",
                                    it
                                )
                                binding.typeTitle.setText(mode.title)
                                setModeClick(mode)
                                vibroService.setList(mode.list)
                                if (vibroService.isVibro()) {
                                    vibroService.start()
                                }
                            }
                        }
                        // The sheet closes even when the service is null and nothing was applied.
                        dialog.dismiss()
                    }
                })
        }
        // Slider labels show whole numbers, for example 37.8 shows as 37.
        binding.continuousSlider.setLabelFormatter { value -> value.toInt().toString() }
        initSlider()
        binding.continuousSlider.addOnSliderTouchListener(object :
            Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {}
            // Speed is sent only when the thumb is released, not on every move, using the
            // truncated integer value.
            override fun onStopTrackingTouch(slider: Slider) {
                service?.let {
                    it.setSpeed(slider.value.toInt())
                    if (it.isVibro()) {
                        it.start()
                    }
                }
            }
        })
        binding.itemMenu.setOnClickListener {
            activity.openFragmentStack(SettingFragment())
        }
        binding.buttonPlay.setOnClickListener {
            // The rate dialog check runs only while that dialog is hidden; showLikeDialog itself
            // decides, from a stored flag, whether to show it.
            if (binding.dialogLoke.root.visibility == View.GONE) {
                showLikeDialog()
            }
            service?.let {
                Log.e("tr", "play button")
                // vibrate() returns the new running state: true switches the button to the pause
                // icon and starts both visuals, false restores the power icon and pauses them.
                if (it.vibrate()) {
                    binding.textStatus.setText("to pause massage")
                    binding.buttonPlay.setBackgroundResource(R.drawable.ic_pause_splash)
                    binding.leftVisual.play()
                    binding.rightVisual.play()
                } else {
                    binding.textStatus.setText("to start massage")
                    binding.buttonPlay.setBackgroundResource(R.drawable.ic_power_splash)
                    binding.leftVisual.pause()
                    binding.rightVisual.pause()
                }
            }
        }
        // Called on every view creation; the stored flag in showWelcomeDialog limits it to the
        // first one.
        showWelcomeDialog()
        binding.itemHelp.setOnClickListener {
            showHelpDialog()
        }
    }

    /**
     * Arms the hidden unlock only for the Waves title and removes any tap handler for all other
     * modes.
     */
    fun setModeClick(mode: Mode) {
        if (mode.title == "Waves") {
            // Ten taps on the "Waves" title unlock the paid features
            var count = 10
            binding.typeTitle.setOnClickListener {
                count--
                if (count == 0) {
                    val activity = requireActivity() as MainActivity
                    // Access is granted on the activity and the billing helpers are disabled, then
                    // the adapter is told to redraw its items with billing set.
                    activity.has_billing_access = true
                    activity.billingHelp?.enable = false
                    activity.billingHelp?.billing?.enable = false
                    val adapter = binding.recyclerModes.adapter as ModeAdapter
                    adapter.billing = true
                    adapter.notifyDataSetChanged()
                    // Re-running initSlider now hides the lock overlay because access is granted.
                    initSlider()
                }
            }
        } else {
            binding.typeTitle.setOnClickListener(null)
        }
    }

    /**
     * Without access the lock overlay shows and a change listener caps the slider: any value of 50
     * or more, for example 55, snaps back to 40 and opens the purchase screen. The listener
     * re-checks access on each change, so it stops capping once access is granted.
     */
    fun initSlider() {
        val activity = requireActivity() as MainActivity
        if (activity.has_billing_access) {
            binding.sliderLook.visibility = View.GONE
        } else {
            binding.sliderLook.visibility = View.VISIBLE
            binding.continuousSlider.addOnChangeListener { slider, value, fromUser ->
                Log.e("tr", "value " + value)
                if (!activity.has_billing_access) {
                    if (value >= 50) {
                        slider.value = 40F
                        activity.openFragmentStack(BillingFragment())
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("tr", "destroy")
    }

    /**
     * Posting waits for the root to be laid out so the snapshot has content; the blurred image is
     * shown over the screen before the listener runs, so each dialog appears above the blur.
     */
    fun blur(listener: () -> Unit) {
        binding.root.post {
            CoroutineScope(Dispatchers.Main).launch {
                binding.viewBlur.setImageBitmap(
                    BlurKit(requireContext()).blur(
                        binding.root,
                        10
                    )
                )
                binding.viewBlur.visibility = View.VISIBLE
                listener()
            }
        }
    }

    /**
     * The prompt shows on each play tap until either choice is made; both OK and cancel clear the
     * "like_now_plu" flag so it never returns.
     */
    private fun showLikeDialog() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val activity = requireActivity() as MainActivity
        if (preferences.getBoolean("like_now_plu", true)) {
            App.sendLog("Rate us_request", null)
            blur {
                val dialogBinding = binding.dialogLoke
                dialogBinding.root.visibility = View.VISIBLE
                dialogBinding.buttonOk.setOnClickListener {
                    App.sendLog("Rate us_yes", null)
                    preferences.edit().putBoolean("like_now_plu", false).apply()
                    // OK also opens the store page through TimeUtil before hiding the dialog and
                    // blur.
                    TimeUtil.openMarketPage(requireContext())
                    dialogBinding.root.visibility = View.GONE
                    binding.viewBlur.visibility = View.GONE
                }
                dialogBinding.itemCancel.setOnClickListener {
                    App.sendLog("Rate us_no", null)
                    preferences.edit().putBoolean("like_now_plu", false).apply()
                    dialogBinding.root.visibility = View.GONE
                    binding.viewBlur.visibility = View.GONE
                }
            }
        }
    }

    private fun showWelcomeDialog() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // The flag is cleared before the dialog appears, so the welcome shows only once even if
        // the screen is left before it is dismissed.
        if (preferences.getBoolean("wellcome", true)) {
            preferences.edit().putBoolean("wellcome", false).apply()
            blur {
                binding.dialogWelcome.root.visibility = View.VISIBLE
                binding.dialogWelcome.buttonOk.setOnClickListener {
                    binding.dialogWelcome.root.visibility = View.GONE
                    binding.viewBlur.visibility = View.GONE
                }
                // Tapping the blurred backdrop dismisses the dialog by clicking its OK button.
                binding.viewBlur.setOnClickListener {
                    binding.dialogWelcome.buttonOk.performClick()
                }
            }
        }
    }

    /**
     * Unlike the welcome dialog, help has no stored flag and opens on every tap of the help item.
     */
    private fun showHelpDialog() {
        blur {
            binding.dialogHelp.root.visibility = View.VISIBLE
            binding.dialogHelp.buttonOk.setOnClickListener {
                binding.dialogHelp.root.visibility = View.GONE
                binding.viewBlur.visibility = View.GONE
            }
            binding.viewBlur.setOnClickListener {
                binding.dialogHelp.buttonOk.performClick()
            }
        }
    }

    /**
     * If the service is running when the fragment stops, a simulated play tap stops it through
     * vibrate() and resets the button and visuals; that tap also goes through the rate dialog
     * check in the play handler.
     */
    override fun onStop() {
        super.onStop()
        service?.let {
            Log.e("tr", "play button")
            if (it.isVibro()) {
                binding.buttonPlay.performClick()
            }
        }
    }
}
