/*
 * Settings screen that links each row to a single action. These actions are going back, opening
 * the store rating page, sharing the app's store link, opening the terms or policy page, and
 * writing a help mail through TimeUtil.
 */
package com.mibevan.massager.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.mibevan.massager.R
import com.mibevan.massager.TimeUtil
import com.mibevan.massager.databinding.FragmentSettingsBinding

class SettingFragment : ModelFragment(R.layout.fragment_settings) {

    lateinit var binding: FragmentSettingsBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSettingsBinding.bind(view)

        binding.itemBack.setOnClickListener {
            // Hands the tap to the activity's own back handling instead of popping the fragment
            // directly.
            requireActivity().onBackPressed()
        }

        binding.itemRate.setOnClickListener {
            TimeUtil.openMarketPage(requireContext())
        }

        binding.itemShare.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=${requireContext().packageName}"
            )
            // A null chooser title leaves the system's default prompt, and the user picks the
            // target app every time.
            startActivity(Intent.createChooser(intent, null))
        }

        binding.itemTerms.setOnClickListener {
            TimeUtil.open(requireContext(), getString(R.string.terms))
        }

        binding.itemHelp.setOnClickListener {
            TimeUtil.openMail(requireContext())
        }

        binding.itemPolicy.setOnClickListener {
            TimeUtil.open(requireContext(), getString(R.string.policy))
        }
    }

}
