package intl

import android.os.LocaleList
import app.locale.AndroidLocale
import app.locale.LocaleProvider
import app.locale.PlatformLocale
import java.util.Locale

/** Locales from the system locale list (API 24 and newer). */
class Api24LocaleProvider : LocaleProvider {
    override fun getSupportedLocales(): List<PlatformLocale> {
        val list = LocaleList.getDefault()
        return (0 until list.size()).map { AndroidLocale(list[it]) }
    }

    override fun forLanguageTag(languageTag: String): AndroidLocale = AndroidLocale(Locale.forLanguageTag(languageTag))
}
