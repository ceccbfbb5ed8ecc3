/*
 * Sets the minimum Android version code (28) for the referral dynamic link that AccountFragment
 * builds.
 */
package com.valtavo.newvpn.ui.account

import com.google.firebase.dynamiclinks.DynamicLink

object AndroidParamsInitializer : (DynamicLink.AndroidParameters.Builder) -> Unit {
            override fun invoke(builder: DynamicLink.AndroidParameters.Builder) {
                builder.setMinimumVersion(28)
            }
        }
