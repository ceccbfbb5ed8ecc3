/*
 * Sets the minimum iOS app version "2.0.3" for the referral dynamic link that AccountFragment
 * builds.
 */
package com.valtavo.newvpn.ui.account

import com.google.firebase.dynamiclinks.DynamicLink

object IosParamsInitializer : (DynamicLink.IosParameters.Builder) -> Unit {
            override fun invoke(builder: DynamicLink.IosParameters.Builder) {
                builder.setMinimumVersion("2.0.3")
            }
        }
