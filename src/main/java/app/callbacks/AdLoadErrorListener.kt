/*
 * Listens for native ad load failures and formats the error's domain, code and message into one
 * text block.
 */
package app.callbacks

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdLoadErrorListener : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        val error =
            """
           domain: ${loadAdError.domain}, code: ${loadAdError.code}, message: ${loadAdError.message}
          """"
    }
}
