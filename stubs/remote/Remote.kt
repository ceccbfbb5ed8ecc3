// Stand-in for a document store's network helpers (not served; Firestore): stream states and status-to-exception mapping.
package remote

import com.google.firebase.firestore.FirebaseFirestoreException

enum class StreamState { Initial, Starting, Open, Healthy, Error, Backoff }

object StatusErrors {
    @JvmStatic
    fun toException(status: rpc.Status): Exception =
        FirebaseFirestoreException(status.description, FirebaseFirestoreException.Code.values().getOrElse(status.code) { FirebaseFirestoreException.Code.UNKNOWN })
}
