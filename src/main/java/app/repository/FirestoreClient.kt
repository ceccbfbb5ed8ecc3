package app.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.model.Post
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings

class FirestoreClient internal constructor(context: Context) {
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
        // Settings must be applied before any other use of this instance; Firestore rejects
        // settings changes once the instance has been used. The local cache is never evicted.
        firestore.setFirestoreSettings(
            settings,
        )
    }
}
