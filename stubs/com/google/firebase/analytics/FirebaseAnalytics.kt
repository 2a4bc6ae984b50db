// Stand-in for Firebase Analytics: its servers are not contacted. Each event goes to the log under
// the tag "FirebaseAnalytics". Only the members the app calls.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "$name ${params?.keySet()?.sorted()?.associateWith { params.getString(it) }}")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        fun getInstance(context: Context) = instance
    }
}
