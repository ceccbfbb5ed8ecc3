// Stand-in for a transport library's upload worker (not served in this shape): the metrics it resets after an upload.
package upload

class UploadWorker(@JvmField val metricsStore: MetricsStore = MetricsStore()) {
    class MetricsStore {
        @JvmField
        var dropped = 0

        fun reset() {
            dropped = 0
        }
    }
}
