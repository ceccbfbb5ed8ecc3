// Stand-in for Firestore's view snapshot under its decompiled name (not served): the documents a query currently matches.
package com.google.firebase.firestore.core

class k_2(@JvmField val documents: List<Map<String, Any?>>)
