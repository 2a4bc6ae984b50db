/*
 * Wraps a Billing instance and hands it three LiveData channels at construction, so purchase,
 * purchase-completed and connection events reach whoever observes this object. Most methods just
 * forward to Billing. isPremium merges the subscription and in-app checks into one LiveData.
 * Creating an instance starts the billing connection at once, after the channels are wired.
 */
package com.norvetro.billing

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase

class BillingHelp(var context: Context, var enable: Boolean) {

    val billing = Billing(context, enable)

    var purchaseAction = MutableLiveData<Boolean>()
    var purchaseActionDone = MutableLiveData<Purchase>()
    var connectAction: MutableLiveData<Boolean>? = MutableLiveData<Boolean>()

    /**
     * The channels are assigned before initialize() so Billing already holds them when it starts
     * connecting.
     */
    init {
        billing.purchaseAction = purchaseAction
        billing.purchaseActionDone = purchaseActionDone
        billing.connectAction = connectAction
        initialize()
    }

    // Premium when either a subscription or an in-app purchase is active; with billing disabled everything counts as premium.
    fun isPremium(): MutableLiveData<Boolean> {
        val resultIsPremium = MutableLiveData<Boolean>()

        if (enable) {
            billing.isPremium().observeForever { resultSubs ->

                Log.e("tr", "resultSubs ${resultSubs}")

                // The in-app query starts only after a subscription result arrives, and the merged
                // value is posted once both are known, so resultSubs=false with resultInApp=true
                // still yields true.
                billing.isPremiumInApp().observeForever { resultInApp ->

                    Log.e("tr", "resultInApp ${resultInApp}")

                    if (resultSubs) {
                        resultIsPremium.postValue(true)
                    } else {
                        if (resultInApp) {
                            resultIsPremium.postValue(true)
                        } else {
                            resultIsPremium.postValue(false)
                        }
                    }
                }
            }
        } else {
            resultIsPremium.postValue(true)
        }

        // The value is set through postValue, so it is not yet available when this returns, even
        // with billing disabled; callers must observe it rather than read it.
        return resultIsPremium
    }


    fun initialize() {
        billing.initialize()
    }

    fun acknowledge(purchase: Purchase) {
        billing.acknowledge(purchase)
    }

    fun onDestroy() {
        billing.onDestroy()
    }


    suspend fun getBillings(
        list: ArrayList<String>
    ) = billing.getBillings(list)

    suspend fun getBillingsInApp(
        list: ArrayList<String>
    ) = billing.getBillingsInApp(list)


    fun purchaseProduct(activity: AppCompatActivity?, key: String, type: String) {
        billing.purchaseProduct(activity, key, type)
    }

    companion object {
        val KEY_MONTH = "month"
        val KEY_WEEK = "week"
        val KEY_QUARTER = "quarter"
        val KEY_QUARTER_ONB = "quartal_onb"
        val KEY_LIFETIME = "lifetime"
    }

}
