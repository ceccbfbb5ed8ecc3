/*
 * Wraps a PlatformLocale so that equality, hashing and printing all depend only on its language
 * tag.
 */
package app.locale

class LocaleWrapper(val platformLocale: PlatformLocale) {
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is LocaleWrapper) return false
        if (this === other) return true

        // equal when the language tags match
        return this.platformLocale.languageTag == other.platformLocale.languageTag
    }

    /**
     * Hashes only the tag, matching equals, so two wrappers with the same tag act as one key in
     * hash-based maps and sets.
     */
    override fun hashCode(): Int {
        var result = platformLocale.languageTag.hashCode()

        return result
    }

    override fun toString(): String {
        return platformLocale.languageTag
    }
}
