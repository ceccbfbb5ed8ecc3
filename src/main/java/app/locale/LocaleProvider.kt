/*
 * Lists the locales a platform supports and builds a locale from a language tag.
 */
package app.locale

interface LocaleProvider {
    fun getSupportedLocales(): List<PlatformLocale>

    fun forLanguageTag(languageTag: String): AndroidLocale
}
