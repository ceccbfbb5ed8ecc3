/*
 * Gathers many callback interfaces into one class whose instance carries a fixed owner and integer
 * kind, so one object can serve as an extractor factory, deferred-component handler, supplier,
 * activity-result callback, success or failure listener, dialog button handler or preference click
 * handler. Most callbacks cast owner to the type they need; onActivityResult, onClick and invoke
 * also branch on kind. The Supplier side runs a bounded index-backfill pass over collection groups
 * and returns how many documents it processed. The other callbacks drive UI: settings screens,
 * dialogs and an in-app update prompt. No mutable state is kept between calls beyond what the
 * owner holds.
 */
package app.callbacks2

import android.content.Intent
import android.net.Uri
import android.widget.RadioButton

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.preference.Preference

import app.compat.TaggedHandler as IndexedAction
import billing.ResultHandler as Action
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.stripe.android.financialconnections.FinancialConnectionsSheetResult
import com.stripe.android.financialconnections.FinancialConnectionsSheetResultCallback
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetForDataLauncher
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult
import com.stripe.android.paymentsheet.CollectBankAccountForPaymentSheetLauncher
import com.valtavo.newvpn.ui.AboutActivity
import com.valtavo.newvpn.ui.RefundRequestActivity
import com.valtavo.newvpn.ui.SettingsActivity
import com.valtavo.newvpn.ui.home.NewHomeFragment
import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity
import com.valtavo.newvpn.ui.tickets.TicketsActivity
import components.InteropComponent
import dialogparts.DialogButton
import dialogparts.DialogMessage
import dialogparts.TextAlignment
import dialogs.MessageDialog
import extractor.Extractor
import extractor.ExtractorsFactory
import firestoreutil.Supplier
import inject.Deferred
import inject.Provider
import interop.DeferredComponent
import local.IndexBackfiller
import logging.Logger
import metadata.Metadata
import model.DocumentCollections
import model.DocumentKey
import model.FieldIndex
import model.IndexOffset
import model.MutableDocument
import mutation.Overlay
import mutation.PatchMutation
import source.DefaultMediaSourceFactory
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.gms.tasks.OnSuccessListener
import text.SubtitleDecoderFactory
import text.SubtitleExtractor
import titles.TitleText
import player.Player
import util.ListenerSet

import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

import java.util.Collections

/**
 * Shared callback object; [kind] selects which of the wrapped actions runs for [owner].
 */
class CallbackAdapter(owner: Any?, kind: Int) : ListenerSet.Event<Any?>, ExtractorsFactory,
    Deferred.DeferredHandler<Any?>, Supplier<Any?>, ActivityResultCallback<Any?>, OnSuccessListener<Any?>,
    ConsentInformation.OnConsentInfoUpdateFailureListener, AbstractDialog.OnClickListener, Preference.OnPreferenceClickListener {

    /**
     * Read by onActivityResult (6 or other), onClick (10, 12 or other) and invoke (0 or other);
     * the remaining callbacks ignore it.
     */
    @JvmField
    val kind: Int = kind

    /**
     * Each callback casts this to its own expected type, so it must match the callback that will
     * fire.
     */
    @JvmField
    val owner: Any? = owner

    /**
     * Always returns exactly one extractor for the owner's format: a SubtitleExtractor with a
     * decoder when the default decoder factory supports the format, otherwise an
     * UnknownSubtitlesExtractor.
     */
    override fun createExtractors(): Array<Extractor> {
        val format = owner as Format
        val factory = SubtitleDecoderFactory.DEFAULT
        return arrayOf<Extractor>(
            if (factory.supportsFormat(format)) {
                SubtitleExtractor(factory.createDecoder(format), format)
            } else {
                DefaultMediaSourceFactory.UnknownSubtitlesExtractor(format)
            }
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        when (kind) {
            // Kind 6 passes the owner as the callback and the result to the launcher's static
            // handler; every other kind goes to the bank-account path.
            6 -> FinancialConnectionsSheetForDataLauncher.a(
                owner as FinancialConnectionsSheetResultCallback,
                result as FinancialConnectionsSheetResult
            )
            else -> (null as CollectBankAccountForPaymentSheetLauncher.Companion?)!!
                .a(owner as Function1<CollectBankAccountResult, Unit>, result as CollectBankAccountResult)
        }
    }

    /**
     * The URI and response headers are ignored, so every source gets the same single extractor.
     */
    override fun createExtractors(uri: Uri?, responseHeaders: Map<Any?, Any?>?): Array<Extractor> {
        return createExtractors()
    }

    /**
     * When the deferred provider becomes available, its instance is cast to InteropComponent and
     * stored in the holder's delegate.
     */
    override fun handle(provider: Provider<Any?>) {
        val holder = owner as DeferredComponent
        val component = provider.get() as InteropComponent
        holder.delegate.set(component)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment: Fragment = owner as SettingsActivity.SettingsFragment
        val intent = Intent()
        // Opens the system battery-optimization settings screen with no data attached; returning
        // true marks the click as handled.
        intent.action = "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"
        fragment.startActivity(intent)
        return true
    }

    /** Backfills index entries collection group by collection group; returns the number of documents processed. */
    override fun get(): Any? {
        val backfiller = owner as IndexBackfiller
        val indexManagerSupplier = backfiller.indexManagerSupplier
        val indexManager = indexManagerSupplier.get()
        // Remembers the groups already handled in this pass, so a group offered again ends the
        // loop instead of being processed twice.
        val processedGroups = HashSet<String>()
        val maxDocuments = backfiller.maxDocumentsToProcess
        // Document budget shared by all groups in this pass. Each group may read at most this many
        // documents and overlays together.
        var remaining = maxDocuments
        while (remaining > 0) {
            val collectionGroup = indexManager.nextCollectionGroupToUpdate()
            // Stops when the index manager has no further group or when it repeats one already
            // handled.
            if (collectionGroup == null || processedGroups.contains(collectionGroup)) {
                break
            }
            Logger.log(1, "IndexBackfiller", "Processing collection: %s", collectionGroup)
            val groupIndexManager = indexManagerSupplier.get()
            val localDocuments = backfiller.localDocumentsSupplier.get()
            // Position where indexing of this group last stopped. Both documents and overlays are
            // read from after it.
            val existingOffset = groupIndexManager.minOffset(collectionGroup)
            val documents: MutableMap<DocumentKey, MutableDocument> =
                localDocuments.remoteDocumentCache.getAll(collectionGroup, existingOffset, remaining)
            // Overlays get only the budget left over after documents. For example, remaining 50
            // with 30 documents allows up to 20 overlays, while 50 documents allows none.
            val overlays: Map<DocumentKey, Overlay> = if (remaining - documents.size > 0) {
                val existingBatchId = existingOffset.largestBatchId
                val overlayCount = remaining - documents.size
                localDocuments.documentOverlayCache.getOverlays(existingBatchId, overlayCount, collectionGroup)
            } else {
                Collections.emptyMap()
            }
            var largestBatchId = -1
            for (overlay in overlays.values) {
                // An overlay whose document was not read needs a base document. A patch is applied
                // on top of the cached remote document, and any other mutation starts from an
                // invalid document for that key.
                if (!documents.containsKey(overlay.key())) {
                    val key = overlay.key()
                    val overlayKey = overlay.key()
                    documents[key] = if (overlay.mutation() is PatchMutation) {
                        localDocuments.remoteDocumentCache.get(overlayKey)
                    } else {
                        MutableDocument.invalidDocument(overlayKey)
                    }
                }
                // Tracks the highest batch id across all overlays, including those whose document
                // was already read, so the stored offset covers every overlay seen.
                largestBatchId = Math.max(largestBatchId, overlay.largestBatchId())
            }
            localDocuments.populateOverlays(overlays, documents.keys)
            // Views combine each document with its overlay; the empty set passed here marks no
            // documents for special handling.
            val views = localDocuments.computeViews(documents, overlays, Collections.emptySet())
            var changedDocuments = DocumentCollections.emptyDocumentMap
            for (entry in views.entries) {
                // insert returns a new map, so the result is reassigned each time.
                changedDocuments = changedDocuments.insert(entry.key, entry.value.document)
            }
            groupIndexManager.updateIndexEntries(changedDocuments)
            val iterator = changedDocuments.iterator()
            // Starting from the existing offset means the stored offset never moves backwards,
            // even when no document changed.
            var newestOffset = existingOffset
            while (iterator.hasNext()) {
                val offset = FieldIndex.Offset.fromDocument(iterator.next().value)
                if (offset.compareTo(newestOffset) > 0) {
                    newestOffset = offset
                }
            }
            val readTime = newestOffset.readTime
            // The new offset pairs the newest document's read time and key with the higher batch
            // id, from either the overlays or the old offset.
            val batchId = Math.max(largestBatchId, existingOffset.largestBatchId)
            val updatedOffset = IndexOffset(readTime, newestOffset.documentKey, batchId)
            Logger.log(1, "IndexBackfiller", "Updating offset: %s", updatedOffset)
            groupIndexManager.updateCollectionGroup(collectionGroup, updatedOffset)
            // Only changed documents count against the budget. A group yielding none leaves
            // remaining unchanged, and the processed-group check above still ends the loop.
            remaining -= changedDocuments.size()
            processedGroups.add(collectionGroup)
        }
        // Number of documents used from the budget; e.g. with a maximum of 50 and 5 left, this
        // returns 45.
        return maxDocuments - remaining
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Every branch dismisses the dialog first. Kind 10 then moves to the tickets screen and
        // closes the refund screen, kind 12 restores a radio selection, and any other kind leaves
        // the payment screen for the store's subscription page.
        when (kind) {
            10 -> {
                val activity = owner as RefundRequestActivity
                dialog.dismiss()
                activity.startActivity(Intent(activity, TicketsActivity::class.java))
                activity.finish()
            }
            12 -> {
                val fragment = owner as NewHomeFragment
                dialog.dismiss()
                // Restores the previously selected option.
                (fragment.mBinding.radioGroup.getChildAt(fragment.selectedPosition) as RadioButton).isChecked = true
            }
            else -> {
                val activity = owner as GatewaySelectionActivity
                dialog.dismiss()
                // The activity finishes before starting the view intent. The new screen still
                // opens, because startActivity remains valid on a finishing activity.
                activity.finish()
                activity.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/account/subscriptions")
                    )
                )
            }
        }
    }

    override fun invoke(listener: Any?) {
        // Kind 0 sends the owner as media metadata; any other kind sends it as timed Metadata
        // through onMetadata. Both go to a Player.Listener.
        when (kind) {
            0 -> {
                val mediaMetadata = owner as MediaMetadata
                (listener as Player.Listener).onMediaMetadataChanged(mediaMetadata)
            }
            else -> {
                val metadata = owner as Metadata
                (listener as Player.Listener).onMetadata(metadata)
            }
        }
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        // Only reads the error code; no further action follows a consent-update failure.
        val errorCode = formError.errorCode
    }

    override fun onSuccess(result: Any?) {
        val activity = owner as AboutActivity
        val updateInfo = result as AppUpdateInfo
        // The progress dialog is dismissed on every successful check, whatever the result.
        activity.customProgress.dismissDialog()
        // The update prompt appears only when availability equals 2 and at least one of the two
        // update types is allowed. The early return skips the install-status check below.
        if (updateInfo.updateAvailability() == 2 &&
            (updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0)) ||
                updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1)))
        ) {
            val alignment = TextAlignment.CENTER
            val title = TitleText(7, "Update Available", alignment)
            val message = DialogMessage.Text(
                "New version of Vela is avail in  store, Click proceed to update application",
                alignment
            )
            // Proceed gets a handler carrying the activity and the update info, while Not now gets
            // a handler built from only the index 12.
            val proceedAction = Action(5, activity, updateInfo)
            val proceedButton = DialogButton("Proceed", proceedAction)
            val notNowAction = IndexedAction(12)
            val notNowButton = DialogButton("Not now", notNowAction)
            MessageDialog(activity, title, message, false, proceedButton, notNowButton).show()
            return
        }
        // Reached only when no prompt was shown, and completes an update only when the install
        // status equals 11.
        if (updateInfo.installStatus() == 11) {
            activity.completeUpdate()
        }
    }
}
