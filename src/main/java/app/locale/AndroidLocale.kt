/*
 * Adapts a java.util.Locale to PlatformLocale, reading the tag, language and country straight from
 * the wrapped locale.
 */
package app.locale

import java.util.Locale

class AndroidLocale(val javaLocale: Locale) : PlatformLocale {
    override val languageTag: String
        get() = javaLocale.toLanguageTag()

    override fun language(): String {
        return javaLocale.language
    }

    override fun country(): String = javaLocale.country
}
