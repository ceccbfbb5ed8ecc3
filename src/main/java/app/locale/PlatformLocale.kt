/*
 * Common view of a locale: its language tag plus its language and country codes.
 */
package app.locale

interface PlatformLocale {
    val languageTag: String

    fun language(): String
    fun country(): String
}
