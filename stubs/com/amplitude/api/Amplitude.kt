// Stand-in for the Amplitude SDK: its servers are not contacted. Each call goes to the log under the
// tag "Amplitude". Only the members the app calls.
package com.amplitude.api

import android.content.Context
import android.util.Log
import org.json.JSONObject

object Amplitude {
    fun getInstance() = this

    fun initialize(context: Context, apiKey: String) {
        Log.i("Amplitude", "initialize")
    }

    fun enableCoppaControl() {
        Log.i("Amplitude", "enableCoppaControl")
    }

    fun logEvent(eventType: String) {
        Log.i("Amplitude", eventType)
    }

    fun logEvent(eventType: String, eventProperties: JSONObject) {
        Log.i("Amplitude", "$eventType $eventProperties")
    }
}
