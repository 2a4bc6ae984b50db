// Stand-in for the Play Billing client (com.android.billingclient:billing and billing-ktx) and,
// through it, the store: billing is not rebuilt here. It knows the products in catalogue.tsv beside
// this file, holds no purchase at first and answers unpaid: a billing flow ends in USER_CANCELED
// unless a test has called BillingClient.approveNextPurchase(). Only the members the app calls.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.util.UUID
import java.util.WeakHashMap

private const val OK = 0
private const val USER_CANCELED = 1

class BillingResult(val responseCode: Int)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

class SkuDetails(
    val sku: String, val type: String, val price: String, val priceAmountMicros: Long,
    val introductoryPrice: String, val subscriptionPeriod: String, val title: String
)

class Purchase(val sku: String, val type: String, val purchaseToken: String) {
    /**
     * Every purchase in this stub is PURCHASED, whereas the real Purchase can also be PENDING.
     */
    val purchaseState = PurchaseState.PURCHASED
    var isAcknowledged = false
        internal set

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: MutableList<Purchase>?)

    object PurchaseState {
        const val PURCHASED = 1
    }
}

class SkuDetailsParams(val skus: List<String>, val type: String) {
    class Builder {
        private var skus = listOf<String>()
        private var type = ""
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val skuDetails: SkuDetails) {
    class Builder {
        private var skuDetails: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
        fun build() = BillingFlowParams(skuDetails!!)
    }

    companion object {
        fun newBuilder() = BillingFlowParams.Builder()
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        fun newBuilder() = AcknowledgePurchaseParams.Builder()
    }
}

/**
 * Marks the purchase with that token acknowledged (billing-ktx's suspend form).
 */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    purchases().filter { it.purchaseToken == params.purchaseToken }.forEach { it.isAcknowledged = true }
    return BillingResult(OK)
}

class BillingClient private constructor(
    private val context: Context, private val listener: PurchasesUpdatedListener
) {
    object SkuType {
        const val SUBS = "subs"
        const val INAPP = "inapp"
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun enablePendingPurchases() = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun build() = BillingClient(context, listener!!)
    }

    /** The purchases of this device: one store per application, as on a phone. */
    internal fun purchases() = stores.getOrPut(context.applicationContext) { mutableListOf() }

    fun startConnection(listener: BillingClientStateListener) {
        // Setup succeeds at once on the caller's thread here, whereas the real client binds to the
        // Play service and calls back later.
        listener.onBillingSetupFinished(BillingResult(OK))
    }

    fun endConnection() {}

    fun queryPurchases(type: String) =
        Purchase.PurchasesResult(BillingResult(OK), purchases().filter { it.type == type }.toMutableList())

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val found = catalogue.filter { it.type == params.type && it.sku in params.skus }
        listener.onSkuDetailsResponse(BillingResult(OK), found.toMutableList())
    }

    /**
     * The store's purchase screen: unpaid unless a test approved this purchase beforehand.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // No purchase screen is shown here: the listener is called before this returns, with
        // USER_CANCELED or with a new purchase, whereas the real client answers only after the
        // store's screen.
        if (!approveNext) {
            listener.onPurchasesUpdated(BillingResult(USER_CANCELED), null)
        } else {
            approveNext = false
            val purchase = Purchase(params.skuDetails.sku, params.skuDetails.type, UUID.randomUUID().toString())
            purchases().add(purchase)
            listener.onPurchasesUpdated(BillingResult(OK), mutableListOf(purchase))
        }
        return BillingResult(OK)
    }

    companion object {
        private val stores = WeakHashMap<Context, MutableList<Purchase>>()
        private var approveNext = false

        private val catalogue: List<SkuDetails> by lazy {
            BillingClient::class.java.getResourceAsStream("catalogue.tsv")!!.bufferedReader()
                .readLines().drop(1).filter { it.isNotBlank() }.map {
                    val f = it.split("\t")
                    SkuDetails(f[0], f[1], f[2], f[3].toLong(), f[4], f[5], f[6])
                }
        }

        fun newBuilder(context: Context) = Builder(context)

        /** For tests only: the next billing flow is paid. */
        fun approveNextPurchase() {
            approveNext = true
        }
    }
}
