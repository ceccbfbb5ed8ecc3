/*
 * Runs when the user disconnects. It repaints the fragment as disconnected, then decides between a
 * store review request and the in-app feedback dialog. The decision uses how long the chronometer
 * has been running and how many days have passed since each prompt. A review is tried first;
 * feedback is considered only when no review is due and is_feedback_enabled is on, which is the
 * default. Each prompt it shows stores the current time in its own preference key.
 */
package com.valtavo.newvpn.ui.home

import android.os.SystemClock

import feedback.FeedbackDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import utils.AppUtils
import utils.PreferenceUtils

internal object ReviewPromptJob {
    suspend fun run(fragment: NewHomeFragment) {
        fragment.updateConnectionState(false)


        val feedbackEnabled = PreferenceUtils.getBooleanPreference(fragment.context, "is_feedback_enabled", true)
        // Seconds since the chronometer base. For example, a base of 10,000 ms with now at 70,000
        // ms gives 60, which is over the 5-second minimum.
        val elapsedTime = (SystemClock.elapsedRealtime() - fragment.mBinding.chronometer.base) / 1000

        val shouldProceed = if (elapsedTime > 5) {
            // A missing timestamp defaults to the current time before AppUtils.getDaysDifference
            // is applied.
            val diffdays = AppUtils.getDaysDifference(
                PreferenceUtils.getLongPreference(
                    fragment.requireContext(),
                    "pre_last_in_app_review_time",
                    System.currentTimeMillis()
                )
            )
            diffdays >= 7
        } else false

        if (shouldProceed) {
            try {
                CoroutineScope(Dispatchers.IO).launch {
                    ReviewRequestJob.run(fragment)
                }
            } catch (_: Exception) {
            }
            // The time is stored as soon as the request is launched, not when the review flow
            // finishes.
            PreferenceUtils.setLongPreference(
                fragment.requireContext(),
                "pre_last_in_app_review_time",
                System.currentTimeMillis()
            )
        } else if (feedbackEnabled) {
            val feedbackElapsed = (SystemClock.elapsedRealtime() - fragment.mBinding.chronometer.base) / 1000
            val showFeedback = if (feedbackElapsed > 5) {
                val lastGiven = System.currentTimeMillis()
                val diffdays =
                    AppUtils.getDaysDifference(
                        PreferenceUtils.getLongPreference(
                            fragment.requireContext(),
                            "pre_last_feed_back_time",
                            lastGiven
                        )
                    )
                diffdays >= 7
            } else false

            // In TV mode the dialog is skipped, and so is storing its timestamp.
            if (showFeedback && !fragment.isDarkMode) {
                fragment.viewModel.elapsedTime = fragment.mBinding.chronometer.text.toString()

                try {
                    val feedbackController = FeedbackDialog()
                        .apply { show(fragment.childFragmentManager, this.tag) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                PreferenceUtils.setLongPreference(
                    fragment.requireContext(),
                    "pre_last_feed_back_time",
                    System.currentTimeMillis()
                )
            }
        }
    }
}
