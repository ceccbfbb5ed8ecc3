/*
 * Chooses one LocaleProvider when the object is first used: Api24LocaleProvider on API 24 (N) and
 * later, otherwise DefaultLocaleProvider.
 */
package app.locale

import android.os.Build
import androidx.compose.ui.platform.DefaultLocaleProvider
import intl.Api24LocaleProvider

object LocaleProviderHolder {
    val localeProvider: LocaleProvider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Api24LocaleProvider()
    } else {
        DefaultLocaleProvider()
    }
}
