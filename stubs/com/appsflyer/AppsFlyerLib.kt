// Stand-in for the AppsFlyer SDK: its servers are not contacted. Each call goes to the log under the
// tag "AppsFlyer". Only the members the app calls.
package com.appsflyer

import android.content.Context
import android.util.Log

object AppsFlyerLib {
    fun getInstance() = this

    fun init(devKey: String, conversionListener: Any?, context: Context) {
        Log.i("AppsFlyer", "init")
    }

    fun start(context: Context) {
        Log.i("AppsFlyer", "start")
    }
}
