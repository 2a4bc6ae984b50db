/*
 * Base fragment that, on view creation, fetches the HomeViewModel scoped to the host activity,
 * shared by every fragment of that activity, and loads the default shared preferences.
 */
package com.mibevan.massager.ui.fragments

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.elvivan.viewmodel.HomeViewModel

open class ModelFragment(@LayoutRes layout: Int) : Fragment(layout) {

    /**
     * Only set in onViewCreated, so subclasses must call super first before using it.
     */
    lateinit var viewModel: HomeViewModel

    var prefs: SharedPreferences? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
    }

}
