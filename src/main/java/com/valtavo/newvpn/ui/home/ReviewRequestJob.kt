/*
 * Waits 2 s, then asks the Play in-app review API for a review flow and launches it only if the
 * request succeeds. It returns early if the fragment has no activity by then, and swallows any
 * exception.
 */
package com.valtavo.newvpn.ui.home

import com.google.android.play.core.review.ReviewManagerFactory

import kotlinx.coroutines.delay

internal object ReviewRequestJob {
    suspend fun run(fragment: NewHomeFragment) {
        delay(2000)
        val activity = fragment.activity ?: return

        try {
            val manager = ReviewManagerFactory.create(activity.applicationContext)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    manager.launchReviewFlow(activity, task.result)
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }
}
