// Stand-in for Firestore's query internals under their decompiled names (not served): a query bound to its store, and a view of documents.
package com.google.firebase.firestore

class e(@JvmField val a: Any?, @JvmField val b: FirebaseFirestore)
