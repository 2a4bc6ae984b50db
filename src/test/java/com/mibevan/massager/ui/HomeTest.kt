/*
 * Drives the massage screen through its binding and checks the pattern that reaches the shadow
 * Vibrator, along with the buttons, the visualizers, the locks on modes and speeds, the dialogs
 * over the blurred screen and the ten-tap unlock. JUnit makes a new instance for each test, so
 * each test starts from a fresh launch with "init" at 2. The last four tests call Vibro,
 * VibroService and BlurKit directly. Vibro multiplies each pause by (100 - speed) and scales each
 * vibration by intensity: it halves them for Soft, keeps them for Medium and doubles them for
 * Hard.
 */
package com.mibevan.massager.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.slider.Slider
import com.mibevan.massager.BlurKit
import com.mibevan.massager.R
import com.mibevan.massager.Vibro
import com.mibevan.massager.VibroService
import com.mibevan.massager.app
import com.mibevan.massager.idle
import com.mibevan.massager.launch
import com.mibevan.massager.prefs
import com.mibevan.massager.shown
import com.mibevan.massager.ui.adapters.ModeAdapter
import com.mibevan.massager.ui.fragments.BillingFragment
import com.mibevan.massager.ui.fragments.HomeFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The massage screen, opened by MainActivity when "init" is 2. The visualizers animate without end
 * while a massage plays, so the looper is only run once it is paused again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class HomeTest {
    /**
     * A getter, so each read fetches the shadow of the current Vibrator service.
     */
    private val vibrator get() = shadowOf(app.getSystemService(Vibrator::class.java))
    private val controller = launch(2)
    private val activity = controller.get()
    private val home = activity.shown as HomeFragment
    private val b = home.binding

    /**
     * The !! fails the test if the row at that position is not laid out.
     */
    private fun item(position: Int) = b.recyclerModes.findViewHolderForAdapterPosition(position)!!

    /** Touches the slider at a fraction of its width and lets go. */
    private fun release(slider: Slider, fraction: Float) {
        val x = slider.width * fraction
        val y = slider.height / 2f
        val time = SystemClock.uptimeMillis()
        // Down and up share the same time and point, so the slider sees a tap, not a drag.
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun powerButtonRepeatsTheChosenPatternUntilPressedAgainOrLeft() {
        b.buttonPlay.performClick()
        // Waves at speed 50 and Hard intensity: pauses x50, vibrations x2.
        assertArrayEquals(longArrayOf(500, 200, 500, 400, 500, 600, 500, 400), vibrator.pattern)
        // Repeat index 0 loops the whole pattern until it is cancelled.
        assertEquals(0, vibrator.repeat)
        assertTrue(vibrator.isVibrating)
        assertEquals("to pause massage", b.textStatus.text)
        assertTrue(b.leftVisual.playView && b.rightVisual.playView)

        b.buttonPlay.performClick()
        assertFalse(vibrator.isVibrating)
        assertEquals("to start massage", b.textStatus.text)
        assertFalse(b.leftVisual.playView || b.rightVisual.playView)

        b.buttonPlay.performClick()
        // Pausing and stopping the activity must also stop a playing pattern.
        controller.pause().stop()
        assertFalse(vibrator.isVibrating)
    }

    @Test
    fun intensityButtonsSetTheModeAndRestartARunningPattern() {
        b.buttonPlay.performClick()
        b.buttonSoft.performClick()
        assertFalse(b.buttonSoft.isEnabled)
        assertTrue(b.buttonMedium.isEnabled && b.buttonHard.isEnabled)
        assertEquals(1, b.leftVisual.mode)
        assertEquals(1, b.rightVisual.mode)
        // Soft halves Waves' vibrations: the base 100, 200, 300, 200 become 50, 100, 150, 100,
        // while the speed-50 pauses stay 500.
        assertArrayEquals(longArrayOf(500, 50, 500, 100, 500, 150, 500, 100), vibrator.pattern)

        b.buttonMedium.performClick()
        assertFalse(b.buttonMedium.isEnabled)
        assertTrue(b.buttonSoft.isEnabled && b.buttonHard.isEnabled)
        assertArrayEquals(longArrayOf(500, 100, 500, 200, 500, 300, 500, 200), vibrator.pattern)
    }

    @Test
    fun tappedModePlaysAndModesFromNineOnAreLockedWithoutPremium() {
        assertEquals(13, b.recyclerModes.adapter!!.itemCount)
        assertEquals("Waves", b.typeTitle.text)
        item(2).itemView.performClick()
        idle()
        assertEquals("Breeze", b.typeTitle.text)
        assertEquals(2, (b.recyclerModes.adapter as ModeAdapter).select)

        b.buttonPlay.performClick()
        item(3).itemView.performClick()
        assertEquals("Monsoon", b.typeTitle.text)
        // Monsoon at Hard and speed 50: base pauses 10, 10, 20 and vibrations 300, 250, 100 give
        // these lengths.
        assertArrayEquals(longArrayOf(500, 600, 500, 500, 1000, 200), vibrator.pattern)
        b.buttonPlay.performClick()
        idle(1000)

        val lava = item(9) as ModeAdapter.ViewHolder
        // Position 8 shows no lock; position 9, the first locked mode, shows its lock and a bitmap
        // image.
        assertEquals(View.GONE, (item(8) as ModeAdapter.ViewHolder).itemLook.visibility)
        assertEquals(View.VISIBLE, lava.itemLook.visibility)
        assertTrue(lava.image.drawable is BitmapDrawable)
        lava.itemView.performClick()
        idle()
        // Without premium, tapping a locked mode opens BillingFragment instead of playing.
        assertTrue(activity.shown is BillingFragment)
    }

    @Test
    fun customModeStartsThePatternOfItsSliders() {
        item(0).itemView.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The sliders open at pause 10 and vibration 100, which at speed 50 and Hard give 10 x 50
        // = 500 and 100 x 2 = 200 below.
        assertEquals(10f, dialog.findViewById<Slider>(R.id.itemSliderPause)!!.value)
        assertEquals(100f, dialog.findViewById<Slider>(R.id.itemSliderVibration)!!.value)
        dialog.findViewById<View>(R.id.buttonStart)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals("Custom", b.typeTitle.text)
        b.buttonPlay.performClick()
        assertArrayEquals(longArrayOf(500, 200), vibrator.pattern)
    }

    @Test
    fun releasedSliderSetsTheSpeedAndHighSpeedsNeedPremium() {
        b.buttonPlay.performClick()
        release(b.continuousSlider, 0.3f)
        val speed = home.service!!.vibro.speed
        assertEquals(b.continuousSlider.value.toInt(), speed)
        // Only a range is checked, since the value a touch at 30% of the width gives depends on
        // the slider's track insets.
        assertTrue(speed in 1..49)
        // Waves' first pause is 10, so it lasts 10 x (100 - speed) ms.
        assertEquals(10 * (100 - speed).toLong(), vibrator.pattern[0])
        b.buttonPlay.performClick()
        idle(1000)

        assertEquals(View.VISIBLE, b.sliderLook.visibility)
        b.continuousSlider.value = 60f
        idle()
        // Without premium, the slider is put back to 40 and billing opens.
        assertEquals(40f, b.continuousSlider.value)
        assertTrue(activity.shown is BillingFragment)
    }

    @Test
    fun welcomeRateAndHelpDialogsShowOverABlurredScreen() {
        assertEquals(View.VISIBLE, b.dialogWelcome.root.visibility)
        assertEquals(View.VISIBLE, b.viewBlur.visibility)
        assertTrue(b.viewBlur.drawable is BitmapDrawable)
        b.dialogWelcome.buttonOk.performClick()
        assertEquals(View.GONE, b.dialogWelcome.root.visibility)
        assertEquals(View.GONE, b.viewBlur.visibility)

        b.buttonPlay.performClick()
        b.buttonPlay.performClick()
        idle(1000)
        // After one play and pause the rate dialog, dialogLoke, appears; its OK opens the store
        // page and sets "like_now_plu" to false.
        assertEquals(View.VISIBLE, b.dialogLoke.root.visibility)
        b.dialogLoke.buttonOk.performClick()
        assertEquals("market://details?id=com.mibevan.massager", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(View.GONE, b.dialogLoke.root.visibility)
        assertFalse(prefs.getBoolean("like_now_plu", true))

        b.itemHelp.performClick()
        idle()
        assertEquals(View.VISIBLE, b.dialogHelp.root.visibility)
        // Tapping the blur layer closes the help dialog and hides the blur too.
        b.viewBlur.performClick()
        assertEquals(View.GONE, b.dialogHelp.root.visibility)
        assertEquals(View.GONE, b.viewBlur.visibility)

        // A second launch in the same test keeps the preferences, so neither the welcome nor the
        // rate dialog shows again.
        val again = (launch(2).get().shown as HomeFragment).binding
        again.buttonPlay.performClick()
        again.buttonPlay.performClick()
        idle(1000)
        assertEquals(View.GONE, again.dialogWelcome.root.visibility)
        assertEquals(View.GONE, again.dialogLoke.root.visibility)
    }

    @Test
    fun tenTapsOnTheWavesTitleUnlockEveryModeAndTheSpeed() {
        // Nine taps are not enough; the tenth grants access, turns billing off and removes the
        // speed and mode locks.
        repeat(9) { b.typeTitle.performClick() }
        assertFalse(activity.has_billing_access)
        b.typeTitle.performClick()
        idle()
        assertTrue(activity.has_billing_access)
        assertFalse(activity.billingHelp!!.enable || activity.billingHelp!!.billing.enable)
        assertEquals(View.GONE, b.sliderLook.visibility)
        assertEquals(View.GONE, (item(9) as ModeAdapter.ViewHolder).itemLook.visibility)
        item(12).itemView.performClick()
        assertEquals("Tornado", b.typeTitle.text)
        b.continuousSlider.value = 60f
        idle()
        assertEquals(60f, b.continuousSlider.value)
        assertTrue(activity.shown is HomeFragment)
    }

    @Test
    fun vibroScalesPausesBySpeedAndVibrationsByIntensity() {
        val vibro = Vibro(app)
        fun built(mode: Int, speed: Int): List<Long> {
            vibro.mode = mode
            vibro.speed = speed
            return LongArray(2).also { vibro.build(longArrayOf(10, 100), it) }.toList()
        }
        // From a base of [10, 100]: mode 1 at speed 50 gives 10 x 50 = 500 and 100 / 2 = 50. Mode
        // 2 at speed 70 gives 10 x 30 = 300 and 100. Mode 3 doubles to 200. Mode 0 at speed 100
        // leaves no pause and halves to 50.
        assertEquals(listOf(500L, 50L), built(1, 50))
        assertEquals(listOf(300L, 100L), built(2, 70))
        assertEquals(listOf(500L, 200L), built(3, 50))
        assertEquals(listOf(0L, 50L), built(0, 100))

        val amplitudes = mutableListOf<List<Int>>()
        val lengths = LongArray(2)
        // Speed stays at 100 from the last built call, so the pause comes to 0. buildAmp leaves
        // the vibration at 100 and expresses intensity as amplitude instead: 100, 255 and 170 for
        // modes 1 to 3, with 0 for the pause.
        for (mode in 1..3) {
            vibro.mode = mode
            vibro.buildAmp(longArrayOf(10, 100), lengths) { amplitudes.add(it.toList()) }
        }
        assertEquals(listOf(listOf(0, 100), listOf(0, 255), listOf(0, 170)), amplitudes)
        assertArrayEquals(longArrayOf(0, 100), lengths)
    }

    @Test
    fun vibroServiceTogglesOnlyWithAPatternAndAVibrator() {
        val service = VibroService(app)
        // vibrate reports whether a pattern is now playing: false with no pattern, true on start,
        // false when a second call stops it, and false without a vibrator.
        assertFalse(service.vibrate())
        service.setList(longArrayOf(10, 100))
        assertTrue(service.vibrate())
        assertTrue(service.isVibro())
        assertFalse(service.vibrate())
        assertFalse(vibrator.isVibrating)
        vibrator.setHasVibrator(false)
        assertFalse(service.vibrate())
    }

    @Test
    fun blurKitGivesABlurredCopyOfTheSameSize() {
        val source = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)
        // The left ten columns are black and the right ten white (-1 has every bit set).
        source.setPixels(IntArray(200) { if (it % 20 < 10) 0xFF000000.toInt() else -1 }, 0, 20, 0, 0, 20, 10)
        val blurred = BlurKit(app).blur(source, 2)
        assertEquals(20, blurred.width)
        assertEquals(10, blurred.height)
        // With radius 2, the edge columns average only black or only white neighbours. Column 9
        // averages columns 7 to 11, three black and two white, so each colour channel becomes 2 x
        // 255 / 5 = 102. The column pass keeps that, since every row is the same.
        assertEquals(0xFF000000.toInt(), blurred.getPixel(0, 5))
        assertEquals(-1, blurred.getPixel(19, 5))
        val edge = blurred.getPixel(9, 5) and 0xff
        assertTrue(edge in 1..254)
        assertEquals(0xFF000000.toInt(), source.getPixel(9, 5))
    }
}
