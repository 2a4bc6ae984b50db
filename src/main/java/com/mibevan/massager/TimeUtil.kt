/*
 * Static helpers with no shared state: one formats a count of seconds as a compact d/h/m/s string,
 * others launch store, mail and in-app activities from any Context, and one checks whether an
 * intent can resolve. A pair of 200 ms centre-scaled animations show and hide views, using
 * View.GONE as the hidden marker.
 */
package com.mibevan.massager

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import java.util.concurrent.TimeUnit

class TimeUtil {
    companion object {
        fun getTimeDuration(duration: Int): String {
            var now = ""
            // Seconds become Long milliseconds so the product cannot overflow Int; each unit is
            // then peeled off largest first. For example, 3725 gives 0 days, 1 hour, 2 minutes and
            // 5 seconds.
            var millis = duration * 1000L
            var days = TimeUnit.MILLISECONDS.toDays(millis).toInt()
            millis -= TimeUnit.DAYS.toMillis(days.toLong())
            var hours = TimeUnit.MILLISECONDS.toHours(millis).toInt()
            millis -= TimeUnit.HOURS.toMillis(hours.toLong())
            var minutes = TimeUnit.MILLISECONDS.toMinutes(millis).toInt()
            millis -= TimeUnit.MINUTES.toMillis(minutes.toLong())
            var seconds = TimeUnit.MILLISECONDS.toSeconds(millis).toInt()

            // The largest non-zero unit picks the format, so 3725 prints 1h 2m 5s and 42 prints
            // 42s; zero and negative durations match no branch and print a dash.
            if (days == 0 && hours == 0 && minutes == 0 && seconds > 0) {
                now  = "${duration}s"
            } else if (days == 0 && hours == 0 && minutes > 0){
                now = "${minutes}m ${seconds}s"
            } else if(days == 0 && hours > 0) {
                now = "${hours}h ${minutes}m ${seconds}s"
            } else if(days > 0) {
                now = "${days}d ${hours}h ${minutes}m ${seconds}s"
            } else {
                now = "-"
            }
            return now
        }

        fun openMarketPage(context: Context) {
            val appPackageName = context.packageName
            // The market scheme is tried first; if no installed app handles it, the same package
            // id opens as a web store page.
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }

        }

        fun openMail(context: Context) {
            // ACTION_SENDTO with a mailto URI limits handlers to email apps.
            val i = Intent(Intent.ACTION_SENDTO)
            i.data = Uri.parse("mailto:support@vibeapp.example")
            i.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
            context.startActivity(i)
        }
        fun open(context: Context, url : String) {
            var i = Intent(context, PolicyActivity::class.java)
            i.putExtra("url", url)
            context.startActivity(i)
        }

        fun isAvailable(ctx: Context, intent: Intent): Boolean {
            val mgr = ctx.packageManager
            // Only activities with the default category count; returns true when at least one
            // matches.
            val list = mgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            return list.size > 0
        }

        fun showView(view: View, listener : () -> Unit) {
            // Only a GONE view animates in; a visible or invisible view is left alone, and the
            // listener is never called.
            if (!(view.visibility == View.GONE)) return
            view.visibility = View.VISIBLE
            val anim = ScaleAnimation(
                0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            anim.duration = 200
            anim.fillAfter = true
            anim.setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    view.clearAnimation()
                    listener.invoke()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            view.startAnimation(anim)
        }

        fun hideView(view : View) {
            val anim = ScaleAnimation(
                1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            anim.duration = 200
            anim.fillAfter = true
            anim.setAnimationListener(object: Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // GONE is set before clearAnimation, so dropping the held zero-scale transform
                    // does not redraw the view at full size.
                    view.visibility = View.GONE
                    view.clearAnimation()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            view.startAnimation(anim)
        }
    }
}
