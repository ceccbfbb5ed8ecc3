package androidx.compose.ui.platform

import app.locale.AndroidLocale
import app.locale.LocaleProvider
import app.locale.PlatformLocale
import java.util.Locale

/** Locales before API 24: the default locale alone. */
class DefaultLocaleProvider : LocaleProvider {
    override fun getSupportedLocales(): List<PlatformLocale> = listOf(AndroidLocale(Locale.getDefault()))

    override fun forLanguageTag(languageTag: String): AndroidLocale = AndroidLocale(Locale.forLanguageTag(languageTag))
}
