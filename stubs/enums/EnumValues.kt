// Stand-in for a document store's enum helper (not served; Firestore): compares a stored type with a code.
package enums

object EnumValues {
    @JvmStatic
    fun isSame(value: Int, code: Int): Boolean = value == code
}
