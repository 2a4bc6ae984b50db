package com.mibevan.massager

import android.os.Looper
import androidx.preference.PreferenceManager
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

val app get() = RuntimeEnvironment.getApplication() as App
val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

/** Runs what the main looper has due after letting the given time pass (timers, animations). */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Waits for work on other threads that posts back to the main looper. */
fun waitUntil(condition: () -> Boolean) {
    repeat(500) {
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("condition not met")
}

/** Starts the app as a device would, after earlier use left "init" (none: the first start). */
fun launch(init: Int? = null): ActivityController<MainActivity> {
    init?.let { prefs.edit().putInt("init", it).commit() }
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    idle(1000)
    return controller
}

val MainActivity.shown get() = supportFragmentManager.findFragmentById(R.id.contentFrame)
