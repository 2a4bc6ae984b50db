/*
 * Checks the reminders scheduled by the App's first start, and that a later start adds none. The
 * first start leaves eight works tagged "tag" and sets "run" to false. Sorting them by delay lines
 * them up by day, so each index is the day number. Their inputs are read from WorkManager's
 * database and matched against the expected title and message of each day.
 */
package com.mibevan.massager

import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/** Alone in its class, so that the App's start meets a WorkManager of its own. */
@RunWith(RobolectricTestRunner::class)
class FirstStartTest {

    @Test
    fun firstStartSchedulesAWeekOfRemindersAndALaterStartNone() {
        val works = WorkManager.getInstance(app).getWorkInfosByTag("tag").get().sortedBy { it.initialDelayMillis }
        assertEquals(8, works.size)
        assertFalse(prefs.getBoolean("run", true))
        works.forEachIndexed { day, work ->
            val due = TimeUnit.HOURS.toMillis(1) + TimeUnit.DAYS.toMillis(day.toLong())
            // Day 3, for example, is due at 1 h + 3 d; the minute of slack covers time passing
            // between scheduling and this check.
            assertTrue(abs(work.initialDelayMillis - due) < 60_000)
        }
        // Room refuses the main thread, which a Robolectric test runs on.
        val inputs = Executors.newSingleThreadExecutor().submit<List<Pair<String?, String?>>> {
            val specs = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
            works.map { specs.getWorkSpec(it.id.toString())!!.input.let { data -> data.getString("title") to data.getString("message") } }
        }.get()
        val titles = listOf(null, R.string.title_day2, null, R.string.title_day4, null, R.string.title_day6, R.string.title_day7, R.string.title_day8)
        val messages = listOf(R.string.hour, R.string.day2, R.string.day3, R.string.day4, R.string.day5, R.string.day6, R.string.day7, R.string.day8)
        assertEquals(titles.zip(messages).map { (title, message) -> title?.let { app.getString(it) } to app.getString(message) }, inputs)

        // With "run" now false, the second onCreate schedules nothing, so the count stays at
        // eight.
        app.onCreate()
        assertEquals(8, WorkManager.getInstance(app).getWorkInfosByTag("tag").get().size)
    }
}
