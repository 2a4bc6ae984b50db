/*
 * Sets up the analytics and attribution SDKs when the process starts, and on the first launch
 * schedules eight reminder notifications through TimeWorker. It also supplies WorkManager's
 * configuration. The companion holds the Firebase instance that onCreate stores, so sendLog can
 * send one event to both Firebase and Amplitude from anywhere in the app. Events sent before
 * onCreate skip Firebase, because the instance is still null then.
 */
package com.mibevan.massager

import android.app.Application
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.work.Configuration
import com.amplitude.api.Amplitude
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibevan.massager.work.TimeWorker
import com.mibevan.massager.work.WorkItem
import java.util.Calendar
import org.json.JSONObject

class App : Application(), Configuration.Provider {

    // WorkManager starts on demand from this configuration, so no start-up provider is needed.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // Kept in the companion for sendLog; until this line runs, sendLog's Firebase call does
        // nothing.
        fbAnalytic = FirebaseAnalytics.getInstance(this)
        Amplitude.getInstance().initialize(this, "YOUR_AMPLITUDE_API_KEY")
        Amplitude.getInstance().enableCoppaControl()
        FacebookSdk.sdkInitialize(this);
        // AppsFlyer is initialized with its key before start is called on the same instance.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this)
        AppsFlyerLib.getInstance().start(this)

        // On first launch, schedule the reminder notifications: one in an hour, then one per day
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The flag defaults to true, so only the first launch gets here. It is set to false before
        // any scheduling, so later launches skip the block.
        if (preferences.getBoolean("run", true)) {
            preferences.edit().putBoolean("run", false).apply()
            // One calendar is advanced in place. At each firstRun call it stands at now + 1 h,
            // then now + 1 day 1 h, and so on, up to now + 7 days 1 h for the eighth call.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.HOUR, 1)
            TimeWorker.firstRun(this, WorkItem(
                null,
                resources.getString(R.string.hour),
                calendar
            ))
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            TimeWorker.firstRun(this, WorkItem(
                resources.getString(R.string.title_day2),
                resources.getString(R.string.day2),
                calendar
            ))
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            TimeWorker.firstRun(this, WorkItem(
                null,
                resources.getString(R.string.day3),
                calendar
            ))
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            TimeWorker.firstRun(
                this, WorkItem(
                    resources.getString(R.string.title_day4),
                    resources.getString(R.string.day4), calendar
                )
            )
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            TimeWorker.firstRun(this, WorkItem(
                null,
                resources.getString(R.string.day5),
                calendar
            ))
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            TimeWorker.firstRun(
                this, WorkItem(
                    resources.getString(R.string.title_day6),
                    resources.getString(R.string.day6), calendar
                )
            )
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            TimeWorker.firstRun(
                this, WorkItem(
                    resources.getString(R.string.title_day7),
                    resources.getString(R.string.day7), calendar
                )
            )
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            TimeWorker.firstRun(
                this, WorkItem(
                    resources.getString(R.string.title_day8),
                    resources.getString(R.string.day8), calendar
                )
            )
        }
    }

    companion object {
        var fbAnalytic: FirebaseAnalytics? = null

        /**
         * Firebase always gets a select_content event whose content_type is text, plus a parametrs
         * entry when one is given. Amplitude gets an event named text, with parametrs as a JSON
         * property when it is non-null and with no properties otherwise.
         */
        fun sendLog(text: String, parametrs: String?) {
            val params = Bundle()
            params.putString("content_type", text)
            if (parametrs != null)
                params.putString("parametrs", parametrs)
            fbAnalytic?.logEvent("select_content", params)
            if (parametrs != null)
                Amplitude.getInstance().logEvent(text, JSONObject().put("parametrs", parametrs))
            if (parametrs == null)
                Amplitude.getInstance().logEvent(text)
        }
    }
}
