/*
 * Schedules a one-time notification for a WorkItem and shows it when the work runs. firstRun turns
 * the item's due date into an initial delay and passes the message and optional title as input
 * data. doWork later reads them back, makes sure the notification channel exists, and posts a
 * notification that opens MainActivity.
 */
package com.mibevan.massager.work

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mibevan.massager.MainActivity
import com.mibevan.massager.R
import java.util.Calendar
import java.util.Random
import java.util.concurrent.TimeUnit

class TimeWorker(var context: Context, params: WorkerParameters) : Worker(context, params) {
    companion object {
        fun firstRun(context: Context, item: WorkItem) {
            val currentDate = Calendar.getInstance()
            val dueDate = item.dueDate
            // Delay in milliseconds until the due date; for example, a dueDate 90 seconds after
            // now gives 90000.
            val delay = dueDate.timeInMillis - currentDate.timeInMillis
            val builder = Data.Builder()
            // The keys "message" and "title" must match the keys doWork reads.
            builder.putString("message", item.message)
            // The title is stored only when it is non-null, so doWork checks that it is present
            // before setting it.
            item.title?.let {
                builder.putString("title", it)
            }
            val dailyWorkRequest = OneTimeWorkRequestBuilder<TimeWorker>()
                .setInitialDelay(
                    delay, TimeUnit.MILLISECONDS
                )
                .addTag("tag")
                .setInputData(
                    builder.build()
                ).build()

            WorkManager.getInstance(context).enqueue(dailyWorkRequest)
        }
    }

    override fun doWork(): Result {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create the notification channel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "channelName"
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Must equal the channel id passed to NotificationCompat.Builder below, or on API 26+
            // the notification has no matching channel.
            val channelId = "channel_id"
            val mChannel = NotificationChannel(channelId, channelName, importance)
            notificationManager.createNotificationChannel(mChannel)

        }


        //an intent is created to open the notification content(activity)
        val intent = Intent(context, MainActivity::class.java)

        // Uses request code 0 and FLAG_MUTABLE; tapping the notification launches MainActivity.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_MUTABLE
        )

        //Creating a notification and setting its various attributes
        val notification = NotificationCompat.Builder(context, "channel_id")
            .setSmallIcon(R.drawable.ic_notification_transparent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)


        if (inputData.hasKeyWithValueOfType(
                "title",
                String::class.java
            )
        ) {
            notification.setContentTitle(inputData.getString("title"))
        }
        notification
            .setContentText(inputData.getString("message"))
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(inputData.getString("message")))


        // Each notification gets a random id, so a new one normally does not replace an earlier
        // one still shown.
        notificationManager.notify(Random().nextInt(), notification.build())

        // Reports success once the notification is posted.
        return Result.success()
    }
}
