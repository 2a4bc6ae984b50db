/*
 * Wraps a Google Play BillingClient to connect, check owned subscriptions and one-time products,
 * start purchases, acknowledge them and load product details. initialize() must run first: it
 * builds the client with this object as its purchase listener and starts the connection,
 * signalling the first setup through connectAction. A purchase started by purchaseProduct comes
 * back through onPurchasesUpdated, which hands the first purchase to acknowledge; that posts true
 * to purchaseAction, while a failed response posts null to purchaseActionDone. getBillings and
 * getBillingsInApp suspend until the async detail query answers, then return the products sorted
 * by price.
 */
package com.norvetro.billing

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Implements PurchasesUpdatedListener so that the client built in initialize reports purchase
 * results back into onPurchasesUpdated.
 */
class Billing(var context: Context, var enable: Boolean) : PurchasesUpdatedListener {
    var billingClient: BillingClient? = null
    var purchaseAction = MutableLiveData<Boolean>()
    var purchaseActionDone = MutableLiveData<Purchase>()
    /**
     * Nullable so that it can be cleared after the first setup callback. Code that reads it after
     * that point gets null.
     */
    var connectAction: MutableLiveData<Boolean>? = MutableLiveData()
    var localPurchase = ""

    fun initialize() {
        billingClient =
            BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Notify the first connection only once
                connectAction?.postValue(true)
                connectAction = null
            }

            override fun onBillingServiceDisconnected() {
            }
        })

    }

    /**
     * Reads the client's cached subscription purchases synchronously and posts true only if at
     * least one is PURCHASED. For example, [PENDING, PURCHASED] gives true, while an empty list
     * gives false because any is false on empty. A null client, result or list posts false.
     */
    fun isPremium(): MutableLiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        val purchasesResult = billingClient?.queryPurchases(BillingClient.SkuType.SUBS)
        purchasesResult?.purchasesList?.let {
            result.postValue(it.any { purchase -> purchase.purchaseState == Purchase.PurchaseState.PURCHASED })
        }
        if (purchasesResult != null && purchasesResult.purchasesList == null) result.postValue(false)
        purchasesResult ?: result.postValue(false)
        return result
    }

    /**
     * Same rule as isPremium, but applied to one-time (INAPP) purchases.
     */
    fun isPremiumInApp(): MutableLiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        val purchasesResult = billingClient?.queryPurchases(BillingClient.SkuType.INAPP)
        purchasesResult?.purchasesList?.let {
            result.postValue(it.any { purchase -> purchase.purchaseState == Purchase.PurchaseState.PURCHASED })
        }
        if (purchasesResult != null && purchasesResult.purchasesList == null) result.postValue(false)
        purchasesResult ?: result.postValue(false)
        return result
    }

    fun purchaseProduct(activity: AppCompatActivity?, key: String, type: String) {
        val arrayList = arrayListOf(key)
        // Records the requested product id. This is the only place it is written.
        localPurchase = key
        val skuParams = SkuDetailsParams.newBuilder()
        skuParams.setSkusList(arrayList).setType(type)

        // The flow needs SkuDetails, so it is launched only from this callback, using the first
        // entry. If the list is null or empty, nothing is launched or posted. The activity must be
        // non-null once details arrive, or the !! throws.
        billingClient?.querySkuDetailsAsync(skuParams.build()) { _, skuDetailsList ->
            if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetailsList[0])
                    .build()
                billingClient?.launchBillingFlow(activity!!, billingFlowParams)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Code 0 is BillingResponseCode.OK. With OK and a null list, nothing is posted. Otherwise
        // only the first purchase is acknowledged.
        if (billingResult.responseCode == 0) {
            purchases?.let {
                acknowledge(it[0])
            }
        } else {
            purchaseActionDone.postValue(null)
        }
    }

    fun acknowledge(purchase: Purchase) {
        CoroutineScope(Dispatchers.IO).launch {
            // Pending or already acknowledged purchases post nothing, so purchaseAction fires only
            // for a fresh completed purchase.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(
                    purchase.purchaseToken
                )
                // Uses the suspending ktx extension. Its BillingResult is not checked, so true is
                // posted whatever it returns.
                billingClient?.acknowledgePurchase(acknowledgeParams.build())
                withContext(Dispatchers.Main) {
                    purchaseAction.postValue(true)
                }
            }
        }
    }

    /**
     * After this the client is disconnected, and a new initialize call is needed to build and
     * connect another one.
     */
    fun onDestroy() {
        billingClient?.endConnection()
    }

    /**
     * Bridges the callback query into a suspend call. The coroutine resumes only when the callback
     * delivers a non-null list.
     */
    suspend fun getBillings(skuList: ArrayList<String>): ArrayList<InAppProduct> {
        return suspendCoroutine { continuation ->
            val listResult = ArrayList<InAppProduct>()
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
            billingClient?.querySkuDetailsAsync(params.build()) { _, skuDetailsList ->
                skuDetailsList?.let {
                    for (skuDetails in it) {
                        val product = InAppProduct()
                        product.price = skuDetails.price
                        product.productId = skuDetails.sku
                        product.priceAmountMicros = skuDetails.priceAmountMicros
                        product.priceStart = skuDetails.introductoryPrice
                        product.subscriptionPeriod = skuDetails.subscriptionPeriod
                        product.title = skuDetails.title
                        listResult.add(product)
                    }

                    // Sorts ascending by price in micros, e.g. 4990000 and 990000 come back as
                    // 990000 then 4990000.
                    val result = listResult.sortedBy { it.priceAmountMicros }

                    continuation.resume(ArrayList(result))
                }

            }

        }
    }

    /**
     * Same mapping and ordering as getBillings, but the query uses the INAPP type.
     */
    suspend fun getBillingsInApp(skuList: ArrayList<String>): ArrayList<InAppProduct> {
        return suspendCoroutine { continuation ->
            val listResult = ArrayList<InAppProduct>()
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
            billingClient?.querySkuDetailsAsync(params.build()) { _, skuDetailsList ->
                skuDetailsList?.let {
                    for (skuDetails in it) {
                        val product = InAppProduct()
                        product.price = skuDetails.price
                        product.productId = skuDetails.sku
                        product.priceAmountMicros = skuDetails.priceAmountMicros
                        product.priceStart = skuDetails.introductoryPrice
                        product.subscriptionPeriod = skuDetails.subscriptionPeriod
                        product.title = skuDetails.title
                        listResult.add(product)
                    }

                    val result = listResult.sortedBy { it.priceAmountMicros }

                    continuation.resume(ArrayList(result))
                }

            }

        }
    }
}
