/*
 * Hosts the app's screens in one container and picks the first screen from billing status and
 * stored progress. onCreate creates BillingHelp and listens to it. Once BillingHelp reports a
 * connection, premium status is observed, and every premium update records has_billing_access and
 * reruns init. A completed purchase is acknowledged and stored, and a successful purchase
 * relaunches this activity.
 */
package com.mibevan.massager

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.android.billingclient.api.Purchase
import com.mibevan.massager.ui.fragments.BillingSplash2Fragment
import com.mibevan.massager.ui.fragments.HomeFragment
import com.mibevan.massager.ui.fragments.SplashFragment
import com.elvivan.viewmodel.BaseViewModelFactory
import com.elvivan.viewmodel.HomeViewModel
import com.norvetro.billing.BillingHelp

class MainActivity : AppCompatActivity() {
    /**
     * Created on first access, which is onCreate's login call; the factory gives HomeViewModel the
     * application context.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this, BaseViewModelFactory {
                HomeViewModel(applicationContext)
            })[HomeViewModel::class.java]
    }

    var billingHelp: BillingHelp? = null
    var has_billing_access = false
    val observer = Observer<Boolean> {
        if (it == true) {
            App.sendLog("Onboarding Successful Payment", null)
            val intent = Intent(this, MainActivity::class.java)
            // Without SINGLE_TOP, CLEAR_TOP finishes the existing instance and creates a new one,
            // so onCreate, billing setup and init run again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    val doneObserver = Observer<Purchase> {
        if (it != null) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("on_board", 2).apply()
            billingHelp?.acknowledge(it)
        }
    }

    val connectActionObserver = Observer<Boolean> {
        // premiumObserver is read only when this runs, after construction, so declaring it further
        // down is fine.
        billingHelp?.isPremium()?.observeForever(premiumObserver)
    }
    val premiumObserver = Observer<Boolean> {
        has_billing_access = it
        init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewModel.login()
        billingHelp = BillingHelp(this, true)
        billingHelp?.purchaseAction?.observe(this, observer)
        billingHelp?.purchaseActionDone?.observe(this, doneObserver)
        billingHelp?.connectAction?.observeForever(connectActionObserver)
    }

    fun purchase(id: String, type: String) {
        billingHelp?.purchaseProduct(this, id, type)
    }

    override fun onDestroy() {
        billingHelp?.purchaseAction?.removeObserver(observer)
        billingHelp?.purchaseActionDone?.removeObserver(doneObserver)
        super.onDestroy()
    }


    fun init() {
        // Value 0 shows the splash, 1 shows the paywall unless the user is premium, and 2 goes
        // straight home; any other value opens nothing.
        when (PreferenceManager.getDefaultSharedPreferences(this).getInt("init", 0)) {
            0 -> openFragment(SplashFragment())
            1 -> if (!has_billing_access) {
                openFragment(BillingSplash2Fragment())
            } else {
                // A premium user at step 1 is marked on_board = 2, the same value a completed
                // purchase stores.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("on_board", 2)
                    .apply()
                loadOpen()
            }
            2 -> loadOpen()
        }
    }


    fun loadOpen() {
        openFragment(HomeFragment())
    }

    fun openFragment(fragment: Fragment) {
        // commitAllowingStateLoss lets init replace the fragment from billing callbacks even after
        // the state has been saved, where commit would throw.
        supportFragmentManager.beginTransaction().replace(R.id.contentFrame, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Same replacement, but added to the back stack, so Back returns to the previous fragment.
     */
    fun openFragmentStack(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.contentFrame, fragment)
            .addToBackStack("tag").commitAllowingStateLoss()
    }
}
