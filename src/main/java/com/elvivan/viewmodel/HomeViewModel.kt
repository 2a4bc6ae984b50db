/*
 * Fetches billing product lists through the activity's billingHelp in a background coroutine and
 * hands them to a callback on the main thread.
 */
package com.elvivan.viewmodel

import android.content.Context
import com.mibevan.massager.MainActivity
import com.norvetro.billing.InAppProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(var context: Context) : BaseViewModel(context) {
    fun login() {
    }

    /**
     * Returns the launched Job; if billingHelp or its result is null, result is never called.
     */
    fun getBillings(
        activity: MainActivity, list: ArrayList<String>,
        result: ((ArrayList<InAppProduct>) -> Unit)
    ): Job =
        launch {
            activity.billingHelp?.getBillings(list)?.let {
                // The callback runs on the main thread.
                withContext(Dispatchers.Main) {
                    result(it)
                }
            }

        }

    /**
     * Same flow as getBillings, but calls getBillingsInApp.
     */
    fun getBillingsInApp(
        activity: MainActivity,
        list: ArrayList<String>,
        result: ((ArrayList<InAppProduct>) -> Unit)
    ): Job =
        launch {
            activity.billingHelp?.getBillingsInApp(list)?.let {
                withContext(Dispatchers.Main) {
                    result(it)
                }
            }

        }
}
