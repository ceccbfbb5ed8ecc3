// Stand-in for a document store's acknowledged write (not served; Firestore): what the server answered for one batch.
package results

class WriteBatchResult(
    @JvmField val batch: Any?,
    @JvmField val commitVersion: Any?,
    @JvmField val mutationResults: Any?,
    @JvmField val streamToken: Any?,
    @JvmField val docVersions: Any?
)
