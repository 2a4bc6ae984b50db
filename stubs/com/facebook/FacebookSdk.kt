// Stand-in for the Facebook SDK: its servers are not contacted. The call goes to the log under the
// tag "FacebookSdk". Only the member the app calls.
package com.facebook

import android.content.Context
import android.util.Log

object FacebookSdk {
    fun sdkInitialize(context: Context) {
        Log.i("FacebookSdk", "sdkInitialize")
    }
}
