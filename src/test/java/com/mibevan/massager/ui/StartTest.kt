/*
 * Robolectric tests that drive MainActivity from its first screen through the onboarding clips,
 * the three paywalls and a purchase, against the billing client under stubs. Each test starts the
 * activity with launch, then advances time with idle(ms) or polls with waitUntil before reading
 * views, preferences or the Amplitude log tag. Purchases go through the client's per-application
 * store, and a purchase only succeeds if BillingClient.approveNextPurchase() runs before the click
 * that starts it. The "init" preference records how far onboarding got: 1 after the clips and 2
 * after leaving a paywall.
 */
package com.mibevan.massager.ui

import android.app.AlertDialog
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.VideoView
import com.android.billingclient.api.BillingClient
import com.mibevan.massager.MainActivity
import com.mibevan.massager.PolicyActivity
import com.mibevan.massager.R
import com.mibevan.massager.app
import com.mibevan.massager.idle
import com.mibevan.massager.launch
import com.mibevan.massager.prefs
import com.mibevan.massager.shown
import com.mibevan.massager.ui.adapters.ModeAdapter
import com.mibevan.massager.ui.fragments.BillingFragment
import com.mibevan.massager.ui.fragments.BillingSplash2Fragment
import com.mibevan.massager.ui.fragments.BillingSplashFragment
import com.mibevan.massager.ui.fragments.HomeFragment
import com.mibevan.massager.ui.fragments.SplashFragment
import com.mibevan.massager.waitUntil
import com.norvetro.billing.BillingHelp
import com.norvetro.billing.InAppProduct
import com.zhpan.indicator.IndicatorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

/** Start-up routing, onboarding, the three paywalls and the purchase, on the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** Prepares the clip the VideoView was given, as a device's media player would. */
    private fun prepare(video: VideoView) {
        // The shadow VideoView only keeps the URI string, so it is parsed back here; the media
        // info must be registered under that same data source, or the shadow player rejects
        // setDataSource.
        val uri = Uri.parse(shadowOf(video).videoURIString)
        // MediaInfo(1000, 0) gives a 1000 ms clip with no preparation delay, so the player is
        // ready as soon as idle() runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(1000, 0))
        val player = MediaPlayer()
        player.setDataSource(app, uri)
        // The shadow player knows no picture size: give it the placeholder clips' own.
        ReflectionHelpers.setField(shadowOf(player), "videoWidth", 180)
        ReflectionHelpers.setField(shadowOf(player), "videoHeight", 320)
        // Preparing takes effect only once idle() lets the shadow player run, so the listener
        // below receives a prepared player.
        player.prepareAsync()
        idle()
        // VideoView's shadow does not call this itself, so the test hands the prepared player to
        // the fragment's listener, as the view would on a device.
        shadowOf(video).onPreparedListener.onPrepared(player)
    }

    /**
     * The type defaults to subscriptions, so in-app products such as the lifetime one need
     * SkuType.INAPP passed explicitly.
     */
    private fun purchases(activity: MainActivity, type: String = BillingClient.SkuType.SUBS) =
        activity.billingHelp!!.billing.billingClient!!.queryPurchases(type).purchasesList!!

    /**
     * Paywalls are read only after this view turns VISIBLE, since their price texts are checked
     * straight away.
     */
    private fun loaded(layout: View) = waitUntil { layout.visibility == View.VISIBLE }

    @Test
    fun initPreferenceChoosesTheFirstScreenOnceBillingAnswers() {
        // The launch argument selects the first screen: none gives the onboarding clips, 1 gives
        // the onboarding paywall, 2 gives home.
        assertTrue(launch().get().shown is SplashFragment)
        assertTrue(launch(1).get().shown is BillingSplash2Fragment)
        assertTrue(launch(2).get().shown is HomeFragment)
    }

    @Test
    fun onboardingShowsTwoClipsThenThePaywall() {
        val activity = launch().get()
        val splash = (activity.shown as SplashFragment).binding
        assertTrue(shadowOf(splash.videoView).videoURIString.endsWith("/${R.raw.splash_1}"))
        prepare(splash.videoView)
        // Timing is part of the contract: layout1 must be showing 3400 ms after the first clip is
        // prepared, and layout2 with the second clip must follow within another 100 ms.
        idle(3400)
        assertEquals(View.VISIBLE, splash.layout1.visibility)
        idle(100)
        assertEquals(View.VISIBLE, splash.layout2.visibility)
        assertTrue(shadowOf(splash.videoView).videoURIString.endsWith("/${R.raw.splash_2}"))
        prepare(splash.videoView)
        // 3500 ms after the second clip is prepared, onboarding ends by writing init = 1 and
        // showing the onboarding paywall.
        idle(3500)
        assertEquals(1, prefs.getInt("init", 0))
        assertTrue(activity.shown is BillingSplash2Fragment)
        assertTrue(ShadowLog.getLogsForTag("Amplitude").map { it.msg }.containsAll(listOf("Onboarding1", "Onboarding2")))
    }

    @Test
    fun onboardingMovesOnWhenAClipFailsToLoad() {
        val splash = (launch().get().shown as SplashFragment).binding
        // No clip is prepared here: an error from the first clip alone must still bring up layout2
        // within 3500 ms.
        shadowOf(splash.videoView).onErrorListener.onError(MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED)
        idle(3500)
        assertEquals(View.VISIBLE, splash.layout2.visibility)
    }

    @Test
    fun onboardingPaywallShowsBothPlansAndBuysTheChosenOne() {
        val activity = launch(1).get()
        val paywall = (activity.shown as BillingSplash2Fragment).binding
        loaded(paywall.layout)
        // These strings come from the prices in the billing client's product list, so editing that
        // list changes these expectations.
        assertEquals("$4.99/the first week, then $9.99/month", paywall.itemDesc1.text)
        assertEquals("3-days free trial, then $19.99/quarter", paywall.itemDesc2.text)
        assertEquals(View.GONE, paywall.progressBar.visibility)
        assertEquals(View.VISIBLE, paywall.buttonBilling.visibility)
        // The quarter plan is chosen before the user taps anything.
        assertEquals(BillingHelp.KEY_QUARTER, (activity.shown as BillingSplash2Fragment).productId)

        // The button text follows the selected plan: month gives "Subscribe", quarter gives the
        // free-trial wording. The final tap on month makes month the plan that is bought.
        paywall.layoutMonth.performClick()
        assertEquals("Subscribe and Continue", paywall.buttonBilling.text)
        paywall.layoutQuarter.performClick()
        assertEquals("Start Free Trial and Continue", paywall.buttonBilling.text)
        paywall.layoutMonth.performClick()
        // The approval is used up by one billing flow, so it has to be set right before the click
        // that starts the flow.
        BillingClient.approveNextPurchase()
        paywall.buttonBilling.performClick()
        // Robolectric gives each test a new application and so an empty store, which makes the one
        // purchase from this test the whole list.
        assertEquals(listOf(BillingHelp.KEY_MONTH), purchases(activity).map { it.sku })
    }

    @Test
    fun onboardingPaywallSkipsLinksTurnsPagesAndLoopsItsVideo() {
        val activity = launch(1).get()
        val paywall = (activity.shown as BillingSplash2Fragment).binding
        val indicator = paywall.indicatorViewArt as IndicatorView
        // The pager moves on every 5000 ms and wraps from the third page back to the first. The
        // indicator must follow each move.
        for (page in listOf(1, 2, 0)) {
            idle(5000)
            assertEquals(page, paywall.viewPager.currentItem)
            assertEquals(page, indicator.currentPosition)
        }
        // After a pause, the completion callback must set the clip playing again (START state), so
        // the paywall video loops.
        paywall.videoView.pause()
        shadowOf(paywall.videoView).onCompletionListener.onCompletion(null)
        assertEquals(ShadowVideoView.START, shadowOf(paywall.videoView).currentVideoState)

        // policyUrl removes each started intent as it reads it, so the terms click and the privacy
        // click are checked in turn.
        paywall.itemTerms.performClick()
        assertEquals(app.getString(R.string.terms), policyUrl(activity))
        paywall.itemPrivacy.performClick()
        assertEquals(app.getString(R.string.policy), policyUrl(activity))
        paywall.buttonSkip.performClick()
        idle()
        assertEquals(2, prefs.getInt("init", 0))
        assertTrue(activity.shown is HomeFragment)
    }

    @Test
    fun inAppPaywallFromHomeBuysAQuarterAndSkipsBackHome() {
        val activity = launch(2).get()
        (activity.shown as HomeFragment).binding.continuousSlider.value = 60f
        idle()
        val paywall = (activity.shown as BillingFragment).binding
        loaded(paywall.layout)
        assertEquals("3-days free trial, then $19.99/quarter", paywall.itemDesc2.text)
        BillingClient.approveNextPurchase()
        paywall.buttonBilling.performClick()
        assertEquals(listOf(BillingHelp.KEY_QUARTER), purchases(activity).map { it.sku })
        paywall.buttonSkip.performClick()
        idle()
        assertTrue(activity.shown is HomeFragment)
    }

    @Test
    fun trialPaywallShowsItsPriceAndAsksBeforeSkipping() {
        val activity = launch(2).get()
        activity.openFragment(BillingSplashFragment())
        idle()
        val paywall = (activity.shown as BillingSplashFragment).binding
        loaded(paywall.buttonBilling)
        assertEquals("Try 3 days free, then $19.99/quarter", paywall.itemDesk.text)

        // Skipping the trial paywall asks first. The positive button buys the onboarding quarter
        // product, so the approval is set before it is tapped.
        paywall.buttonSkip.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Skip Free Trial?", shadowOf(dialog).title)
        BillingClient.approveNextPurchase()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(BillingHelp.KEY_QUARTER_ONB), purchases(activity).map { it.sku })

        // init is reset to 0 here so that the value 2 written by the negative path can be told
        // apart from an earlier value.
        prefs.edit().putInt("init", 0).commit()
        paywall.buttonSkip.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(2, prefs.getInt("init", 0))
        assertTrue(activity.shown is HomeFragment)
    }

    @Test
    fun approvedPurchaseIsAcknowledgedAndRestartsIntoAnUnlockedHome() {
        val activity = launch(1).get()
        val paywall = (activity.shown as BillingSplash2Fragment).binding
        loaded(paywall.layout)
        // Without approval the client answers USER_CANCELED, so nothing is stored and no restart
        // is started.
        paywall.buttonBilling.performClick()
        idle()
        assertTrue(purchases(activity).isEmpty())
        assertNull(shadowOf(activity).nextStartedActivity)

        BillingClient.approveNextPurchase()
        paywall.buttonBilling.performClick()
        // The purchase is acknowledged through a suspend call before the restart, so the test
        // polls for the started activity instead of reading it at once.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(purchases(activity).single().isAcknowledged)
        assertTrue(ShadowLog.getLogsForTag("Amplitude").any { it.msg == "Onboarding Successful Payment" })

        // The restart intent is replayed as a new activity. After 1000 ms its home must be
        // unlocked: billing access set, on_board at 2, a billing-aware mode list and the look
        // slider hidden.
        val restarted = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        idle(1000)
        val home = (restarted.shown as HomeFragment).binding
        assertTrue(restarted.has_billing_access)
        assertEquals(2, prefs.getInt("on_board", 0))
        assertTrue((home.recyclerModes.adapter as ModeAdapter).billing)
        assertEquals(View.GONE, home.sliderLook.visibility)
    }

    @Test
    fun premiumComesFromASubscriptionOrAnInAppPurchase() {
        // Each call builds a new BillingHelp and observes isPremium; it returns null if nothing
        // was posted by the time idle() returns. With enable = false the answer is expected to be
        // true without any purchase.
        fun premium(enable: Boolean = true): Boolean? {
            var answer: Boolean? = null
            BillingHelp(app, enable).isPremium().observeForever { answer = it }
            idle()
            return answer
        }
        assertEquals(false, premium())
        assertEquals(true, premium(enable = false))
        val activity = launch(2).get()
        BillingClient.approveNextPurchase()
        activity.purchase(BillingHelp.KEY_LIFETIME, BillingClient.SkuType.INAPP)
        // An acknowledged in-app purchase counts as premium just as a subscription does, so the
        // lifetime product must turn the answer to true.
        waitUntil { purchases(activity, BillingClient.SkuType.INAPP).any { it.isAcknowledged } }
        assertEquals(true, premium())
    }

    @Test
    fun productsComeSortedByPriceWithTheirPriceText() {
        val activity = launch(2).get()
        var products: List<InAppProduct>? = null
        // The quarter is requested before the month, so getting month first shows that the result
        // is sorted by price and not by request order.
        activity.viewModel.getBillings(activity, arrayListOf(BillingHelp.KEY_QUARTER, BillingHelp.KEY_MONTH)) { products = it }
        waitUntil { products != null }
        assertEquals(listOf(BillingHelp.KEY_MONTH, BillingHelp.KEY_QUARTER), products!!.map { it.productId })

        val product = InAppProduct()
        product.price = "$1"
        // The period decides the suffix: P1W gives "/week", P3M gives "/quarter", and P1M gives no
        // suffix.
        for ((period, text) in listOf("P1W" to "Then $1/week", "P3M" to "Then $1/quarter", "P1M" to "Then $1")) {
            product.subscriptionPeriod = period
            assertEquals(text, product.getPriceText())
        }
    }

    private fun policyUrl(activity: MainActivity): String {
        // nextStartedActivity removes the intent it returns, so each call reads the next click's
        // intent.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PolicyActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra("url")!!
    }
}
