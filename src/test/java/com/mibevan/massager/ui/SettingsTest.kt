/*
 * Covers the settings screen reached from HomeFragment's menu item, PolicyActivity, the TimeUtil
 * helpers and the in-app product query of the activity's view model. openSettings launches with
 * "init" at 2 and opens settings. resolvable makes the package manager answer an intent with a
 * made-up activity, so code checking for a receiver finds one. Each started intent is read back
 * from the activity's shadow in the order the clicks sent it.
 */
package com.mibevan.massager.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.mibevan.massager.MainActivity
import com.mibevan.massager.PolicyActivity
import com.mibevan.massager.R
import com.mibevan.massager.TimeUtil
import com.mibevan.massager.app
import com.mibevan.massager.idle
import com.mibevan.massager.launch
import com.mibevan.massager.shown
import com.mibevan.massager.ui.fragments.HomeFragment
import com.mibevan.massager.ui.fragments.SettingFragment
import com.mibevan.massager.waitUntil
import com.norvetro.billing.BillingHelp
import com.norvetro.billing.InAppProduct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings, the policy page and the helpers offered to callers. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The web store page for this app, expected both as the share text and as the rate fallback.
     */
    private val store = "https://play.google.com/store/apps/details?id=com.mibevan.massager"

    private fun openSettings(): Pair<MainActivity, SettingFragment> {
        val activity = launch(2).get()
        (activity.shown as HomeFragment).binding.itemMenu.performClick()
        idle()
        return activity to activity.shown as SettingFragment
    }

    private fun resolvable(intent: Intent) {
        val info = ResolveInfo()
        info.activityInfo = ActivityInfo()
        info.activityInfo.packageName = "other.app"
        info.activityInfo.name = "other.app.Activity"
        // Without this, the package manager under Robolectric finds no activity for the intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, info)
    }

    @Test
    fun settingsOpenTheStoreShareMailAndPolicyPagesAndGoBack() {
        val (activity, settings) = openSettings()
        val started = shadowOf(activity)
        settings.binding.itemRate.performClick()
        assertEquals("market://details?id=com.mibevan.massager", started.nextStartedActivity.dataString)

        settings.binding.itemShare.performClick()
        val share = started.nextStartedActivity
        // Share wraps an ACTION_SEND intent in a chooser, so the text sits in the inner intent.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, text.action)
        assertEquals(store, text.getStringExtra(Intent.EXTRA_TEXT))

        settings.binding.itemTerms.performClick()
        assertEquals(app.getString(R.string.terms), started.nextStartedActivity.getStringExtra("url"))
        settings.binding.itemPolicy.performClick()
        val policy = started.nextStartedActivity
        assertEquals(PolicyActivity::class.java.name, policy.component!!.className)
        assertEquals(app.getString(R.string.policy), policy.getStringExtra("url"))

        settings.binding.itemHelp.performClick()
        val mail = started.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@vibeapp.example", mail.dataString)
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        settings.binding.itemBack.performClick()
        idle()
        assertTrue(activity.shown is HomeFragment)
    }

    @Test
    fun rateOpensTheWebStoreWhenNoStoreAppIsThere() {
        val (activity, settings) = openSettings()
        // Only intents with a registered activity can now start, and the web address is the only
        // one registered, so rate must open that.
        shadowOf(app).checkActivities(true)
        resolvable(Intent(Intent.ACTION_VIEW, Uri.parse(store)))
        settings.binding.itemRate.performClick()
        assertEquals(store, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun policyPageShowsTheGivenAddress() {
        val url = app.getString(R.string.terms)
        val page = Robolectric.buildActivity(PolicyActivity::class.java, Intent(app, PolicyActivity::class.java).putExtra("url", url)).setup().get()
        // PolicyActivity sets the WebView itself as its content, so the WebView is the first child
        // of the content frame.
        val webView = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun timeDurationPrintsFromTheLargestNonZeroUnit() {
        // 0 and negatives print "-". Once a larger unit is non-zero, the smaller ones follow even
        // when zero, as in 3600 giving "1h 0m 0s"; 90061 is 86400 + 3600 + 60 + 1.
        for ((seconds, text) in listOf(0 to "-", -5 to "-", 42 to "42s", 125 to "2m 5s", 3600 to "1h 0m 0s", 90061 to "1d 1h 1m 1s")) {
            assertEquals(text, TimeUtil.getTimeDuration(seconds))
        }
    }

    @Test
    fun isAvailableTellsWhetherAnAppTakesTheIntent() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x"))
        // Nothing resolves the intent until resolvable registers it.
        assertFalse(TimeUtil.isAvailable(app, intent))
        resolvable(intent)
        assertTrue(TimeUtil.isAvailable(app, intent))
    }

    @Test
    fun showViewGrowsAGoneViewInAndHideViewShrinksItAway() {
        val home = (launch(2).get().shown as HomeFragment).binding
        var shown = 0
        // showView makes a gone view visible at once and calls back after its animation, within
        // 500 ms.
        TimeUtil.showView(home.dialogHelp.root) { shown++ }
        assertEquals(View.VISIBLE, home.dialogHelp.root.visibility)
        idle(500)
        assertEquals(1, shown)
        // textStatus is already shown, so the callback is not called and the count stays at 1.
        TimeUtil.showView(home.textStatus) { shown++ }
        idle(500)
        assertEquals(1, shown)
        TimeUtil.hideView(home.dialogHelp.root)
        // hideView leaves the view visible while it animates and sets it to GONE once done.
        assertEquals(View.VISIBLE, home.dialogHelp.root.visibility)
        idle(500)
        assertEquals(View.GONE, home.dialogHelp.root.visibility)
    }

    @Test
    fun inAppProductsComeFromTheBillingClient() {
        val activity = launch(2).get()
        var products: List<InAppProduct>? = null
        activity.viewModel.getBillingsInApp(activity, arrayListOf(BillingHelp.KEY_LIFETIME, BillingHelp.KEY_MONTH)) { products = it }
        // The answer comes back by way of another thread, so the looper is run until the callback
        // has set products.
        waitUntil { products != null }
        // Of the two keys asked for, only the lifetime product comes back.
        assertEquals(listOf(BillingHelp.KEY_LIFETIME to "$49.99"), products!!.map { it.productId to it.price })
    }
}
