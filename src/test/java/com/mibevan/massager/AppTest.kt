/*
 * Checks, under Robolectric, the reminder notifications that a scheduled TimeWorker shows and the
 * analytics calls the App makes on start and in sendLog. Before each test, WorkManager is swapped
 * for a test instance with a synchronous executor, so work whose delay is marked met runs at once
 * on the test's thread. remind ties the steps together: it schedules one item, forces its delay
 * and returns the one notification posted, which the first two tests inspect. The third test reads
 * what each analytics log tag recorded.
 */
package com.mibevan.massager

import android.app.Notification
import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.mibevan.massager.work.TimeWorker
import com.mibevan.massager.work.WorkItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.Calendar

/** Reminder notifications and analytics, from the App's start. */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Before
    fun testWorkManager() {
        // Must run before remind, since getInstance and getTestDriver there need the test
        // WorkManager in place.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    /** Schedules a reminder an hour ahead, lets the hour pass and returns what it showed. */
    private fun remind(title: String?): Notification {
        val due = Calendar.getInstance()
        due.add(Calendar.HOUR, 1)
        TimeWorker.firstRun(app, WorkItem(title, "Time to relax", due))
        // single fails the test unless exactly one work carries the tag.
        val work = WorkManager.getInstance(app).getWorkInfosByTag("tag").get().single()
        // Marks the hour as passed, so the worker runs now on this thread instead of waiting.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
    }

    @Test
    fun dueReminderShowsANotificationThatOpensTheApp() {
        val notification = remind("A week of relaxing")
        assertEquals("channel_id", notification.channelId)
        assertEquals("A week of relaxing", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Time to relax", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("Time to relax", notification.extras.getString(Notification.EXTRA_BIG_TEXT))
        // Auto-cancel removes the notification once it is tapped.
        assertTrue(notification.flags and Notification.FLAG_AUTO_CANCEL != 0)
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
    }

    @Test
    fun reminderWithoutATitleShowsOnlyItsText() {
        val notification = remind(null)
        assertNull(notification.extras.getCharSequence(Notification.EXTRA_TITLE))
        assertEquals("Time to relax", notification.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun startInitialisesAnalyticsAndSendLogReachesFirebaseAndAmplitude() {
        fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }
        assertEquals(listOf("initialize", "enableCoppaControl"), logs("Amplitude"))
        assertEquals(listOf("init", "start"), logs("AppsFlyer"))
        assertEquals(listOf("sdkInitialize"), logs("FacebookSdk"))

        App.sendLog("Rate us_yes", null)
        App.sendLog("Onboarding", "quarter")
        assertEquals(
            listOf("select_content {content_type=Rate us_yes}", "select_content {content_type=Onboarding, parametrs=quarter}"),
            logs("FirebaseAnalytics")
        )
        // drop(2) skips the two entries logged at start, checked above; the event with a parameter
        // logs it as a JSON object.
        assertEquals(listOf("Rate us_yes", "Onboarding {\"parametrs\":\"quarter\"}"), logs("Amplitude").drop(2))
    }
}
