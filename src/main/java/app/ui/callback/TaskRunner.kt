/*
 * Bundles five unrelated callbacks that each cast `taskRunner` and `arg` to the types they need.
 * The critical section reports whether a `PortForwardHelper`'s event store holds pending events
 * for a transport context. The accessibility command passes its work to `PaymentMethodsAdapter`.
 * The iteration-finished event sends the collected event flags to an analytics listener. The
 * supplier applies an acknowledged write batch to a local store and returns the resulting local
 * documents. The dialog click deletes a device using the email and OTP left behind by
 * `NavigationCallback`.
 */
package app.ui.callback

import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand
import analytics.AnalyticsCollector
import analytics.AnalyticsListener
import android.view.View
import app.callbacks.LogoutDeviceObserver
import app.model.DeviceData
import app.ui.callback2.DeviceListFragment
import assertions.Assert
import collection.ImmutableSortedMap
import com.google.protobuf.ByteString
import com.stripe.android.view.PaymentMethodsAdapter
import config.AppConfig
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import document.DocumentKey
import document.SnapshotVersion
import enums.EnumValues
import events.FlagSet
import events.ListenerSet
import local.GcSession
import mutation.MutationBatch
import mutation.MutationResult
import player.Player
import results.WriteBatchResult
import sync.SyncGuard
import transport.TransportContext
import util.Supplier

class TaskRunner(val taskRunner: Any, val arg: Any) : SyncGuard.CriticalSection,
    ListenerSet.IterationFinishedEvent, Supplier, ViewCommand, AbstractDialog.OnClickListener {

    override fun execute(): Any {
        val localData = taskRunner as PortForwardHelper
        val request = arg as TransportContext

        val retVal=  localData.eventStore.hasPendingEventsFor(request)
        return retVal

    }

    override fun perform(outView: View, outInfo: ViewCommand.CommandArguments?): Boolean {
        // The boolean that the adapter returns is used unchanged as the command's handled result.
        return PaymentMethodsAdapter.e(
            taskRunner as PaymentMethodsAdapter,
            arg as PaymentMethodsAdapter.ViewHolder.PaymentMethodViewHolder,
            outView,
            outInfo
        )
    }

    override fun invoke(userData: Any?, flags: FlagSet) {
        val collector = taskRunner as AnalyticsCollector
        val player = arg as Player

        (userData as AnalyticsListener).onEvents(player, AnalyticsListener.Events(flags, collector.eventTimes))
    }

    override fun get(): Any? {
        val localStore = taskRunner as GcSession
        val batchResult = arg as WriteBatchResult
        val batch = batchResult.batch as MutationBatch
        // The batch is acknowledged with the stream token before any documents change. It is
        // removed from the queue only after they have been updated, further down.
        localStore.mutationQueue.acknowledgeBatch(batch, batchResult.streamToken as ByteString)
        val mutationResults = batchResult.mutationResults as List<*>
        val mutations = batch.mutations

        // Apply the acknowledged write to every remote document that is older than the acked version
        for (key in batch.getKeys()) {
            val remoteDocuments = localStore.remoteDocuments
            val document = remoteDocuments.get(key as DocumentKey)
            val ackVersion = (batchResult.docVersions as ImmutableSortedMap<DocumentKey, SnapshotVersion>).get(key)
            Assert.hardAssert(ackVersion != null, "docVersions should contain every doc in the write.")
            // Worked example: a cached document at version 5 and an ack version of 7 compare below
            // zero, so the write is applied. A document already at version 7 or newer is left
            // alone.
            if (document.version.compareTo(ackVersion) < 0) {
                val size = mutations.size
                // Results match mutations by position, so result i belongs to mutation i. A length
                // mismatch fails the assertion before anything is applied.
                Assert.hardAssert(
                    mutationResults.size == size,
                    "Mismatch between mutations length (%d) and results length (%d)",
                    size,
                    mutationResults.size
                )
                for (i in 0 until size) {
                    val mutation = mutations[i]
                    // Only mutations for this document's key are applied, in batch order, each
                    // with its matching result.
                    if (mutation.key.equals(document.key)) {
                        mutation.applyToRemoteDocument(document, mutationResults[i] as MutationResult)
                    }
                }
                // Only valid documents are written back to the cache
                if (!EnumValues.isSame(document.documentType, 1)) {
                    remoteDocuments.add(document, batchResult.commitVersion as SnapshotVersion)
                }
            }
        }
        // Next the batch leaves the queue, the queue is checked for consistency, and the overlays
        // stored for this batch id are dropped.
        localStore.mutationQueue.removeMutationBatch(batch)
        localStore.mutationQueue.performConsistencyCheck()
        localStore.documentOverlayCache.removeOverlaysForBatchId(batch.batchId)

        val localDocuments = localStore.localDocuments
        val keysWithTransforms = HashSet<DocumentKey>()
        // Only keys whose results carry transform results get recalculated overlays. For example,
        // in a batch of three mutations where only result 1 has transforms, only
        // `mutations[1].key` is recalculated.
        for (i in mutationResults.indices) {
            if (!(mutationResults[i] as MutationResult).transformResults.isEmpty()) {
                keysWithTransforms.add(mutations[i].key)
            }
        }
        localDocuments.recalculateAndSaveOverlays(localDocuments.remoteDocumentCache.getAll(keysWithTransforms))
        // The result is the local view of every key the batch touched, including keys whose remote
        // copy was not updated.
        return localStore.localDocuments.getDocuments(batch.getKeys())
    }

    override fun onClick(p0: DialogInterface, which: Int) {
        val fragment = taskRunner as DeviceListFragment
        val deviceData = arg as DeviceData
        p0.dismiss()
        fragment.customProgress.showProgress("Deleting, Please wait")
        val model = fragment.viewModel
        // `LOCAL_EMAIL_ID` is written by the email path of `NavigationCallback`, and `otpValue` is
        // set on the fragment by its OTP path.
        val email = AppConfig.Session.LOCAL_EMAIL_ID
        val otpValue = fragment.otpValue
        model.repository.deleteDevice(email, otpValue, deviceData)
        // The delete result is observed with the fragment as lifecycle owner, so
        // `LogoutDeviceObserver` stops receiving once the fragment is destroyed.
        fragment.viewModel.repository.deleteDeviceResult()
            .observe(fragment, LogoutDeviceObserver(1, fragment, deviceData))
    }
}
