// Stand-in for a document store's user (not served; Firestore auth): the uid whose local data it owns.
package auth

class User(@JvmField val uid: String?)
