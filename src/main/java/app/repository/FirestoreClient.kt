/*
 * Loads blog posts from the Firestore "posts" collection, newest first by timestamp, and exposes
 * them through LiveData. The constructor sets an unlimited local cache before any query runs.
 * getPosts then starts an asynchronous fetch whose success listener is a CallbackDispatcher built
 * with this client and 0.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.model.Post
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.Query
import app.compat.CallbackDispatcher

class FirestoreClient internal constructor(context: Context) {
    /**
     * Holds the latest post list; it stays null until a successful query posts one.
     */
    val notifications = MutableLiveData<ArrayList<Post>>()

    /** The same list under the name the query callback posts to. */
    val posts: MutableLiveData<ArrayList<Post>> get() = notifications
    private val firestore: FirebaseFirestore

    init {
        firestore = FirebaseFirestore.getInstance()
        val settings =
            FirebaseFirestoreSettings.Builder()
                .setCacheSizeBytes(FirebaseFirestoreSettings.CACHE_SIZE_UNLIMITED)
                .build()
        // Firestore accepts settings only before its instance is first used, so they are applied
        // here in init, ahead of any query.
        firestore.setFirestoreSettings(
            settings,
        )
    }

    /** The blog posts, newest first: CallbackDispatcher's onSuccess posts them to notifications. */
    fun getPosts() {
        firestore.collection("posts").orderBy("timestamp", Query.Direction.DESCENDING).get()
            .addOnSuccessListener(CallbackDispatcher(this, 0))
    }
}
