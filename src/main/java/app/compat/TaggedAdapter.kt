/*
 * Adapts one object to many callback interfaces: the constructor's tag picks the branch taken by
 * apply, createComponents and fromBundle, while the remaining methods behave the same whatever the
 * tag. Behaviour spans database and cursor reading, registrar component construction, Bundle
 * restoring, codec scoring, reflective extractor lookup and Firestore task continuation. Nothing
 * is shared between calls except the tag.
 */
package app.compat

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.util.JsonReader

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.messaging.FirebaseMessagingRegistrar

import checks.Assertions
import codec.CodecInfo
import codec.MediaCodecSelector
import components.ComponentFactory
import components.Container
import core.AppInstance
import extractor.DefaultExtractors
import extractor.Extractor
import extractor.ExtractorsFactory
import formats.FormatExtractor
import json.JsonSerializers
import observers.Subject
import app.callbacks2.MediaInfo
import player.RestoredMediaInfo
import player.ToggleInfo
import remote.StatusErrors
import reporting.ReportService
import reporting.ReportSource
import rpc.StatusException
import rpc.StatusRuntimeException
import util.Util
import versions.PlatformInfo
import versions.VersionComponent

import java.lang.reflect.Constructor

/**
 * The tag is fixed at construction, and only apply, createComponents and fromBundle read it.
 */
class TaggedAdapter(@JvmField val tag: Int) :
    MediaSourceFactory.MediaSourceListener,
    MediaInfo.MediaInfoListener,
    DefaultExtractors.Listener.Option,
    ExtractorsFactory,
    MediaCodecSelector.Filter,
    VersionComponent.Listener,
    JsonSerializers.JsonTypeAdapter,
    Continuation<Any?, Any?>,
    observers.Listener,
    ComponentFactory {
    /**
     * Builds a fresh one-element array on each call; createExtractors ignores its uri and params
     * and delegates here.
     */
    fun createDefaultExtractors(): Array<Extractor> =
        arrayOf(FormatExtractor())

    override fun apply(input: Any?): Any? =
        when (tag) {
            // Tag 0 expects an SQLiteDatabase and selects each transport context that at least one
            // event row references, with DISTINCT dropping repeats. The query has no placeholders,
            // hence the empty argument array. Any other tag expects a Cursor and returns whether
            // it advanced to a row.
            0 -> MediaSourceFactory.useCursor(
                (input as SQLiteDatabase)
                    .rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, " +
                            "events AS e WHERE e.context_id = t._id",
                        emptyArray<String>()
                    ),
                androidx.room.b_2(1)
            ) as List<*>
            else -> (input as Cursor).moveToNext()
        }

    override fun createExtractors(uri: Uri?, params: Map<Any?, Any?>?): Array<Extractor> =
        createDefaultExtractors()

    override fun createComponents(container: Container): Any? =
        when (tag) {
            // Tag 0 takes Context and the AppInstance key directly from the container;
            // ReportSource and PlatformInfo are handed over as the container's provider and
            // deferred handles.
            0 -> ReportService(
                container.get(Context::class.java),
                container.get(AppInstance::class.java).key(),
                container.provider(ReportSource::class.java),
                container.deferred(PlatformInfo::class.java)
            )
            else -> FirebaseMessagingRegistrar.a(container)
        }

    override fun read(reader: JsonReader?): Any? =
        JsonSerializers.readValue(reader)

    // Software codecs score 1, the MTK raw decoder on old releases -1, the rest 0.
    override fun getScore(codecInfo: Any?): Int {
        // Non-CodecInfo input throws on the cast. For "c2.android.aac.decoder" the prefix check
        // gives 1; "OMX.MTK.AUDIO.DECODER.RAW" gives -1 at SDK_INT 25 and 0 at 26.
        val codecName = (codecInfo as CodecInfo).name
        return when {
            codecName.startsWith("OMX.google") || codecName.startsWith("c2.android") -> 1
            Util.SDK_INT < 26 && codecName == "OMX.MTK.AUDIO.DECODER.RAW" -> -1
            else -> 0
        }
    }

    /**
     * The static isAvailable is invoked with a null receiver, and only a result equal to
     * Boolean.TRUE selects the extractor; false or null gives null. Class.forName exceptions are
     * not caught.
     */
    override fun getConstructor(): Constructor<*>? =
        if (java.lang.Boolean.TRUE == Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                .getMethod("isAvailable").invoke(null)
        ) {
            // The returned constructor takes a single primitive int.
            Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                .asSubclass(Extractor::class.java)
                .getConstructor(Int::class.javaPrimitiveType)
        } else {
            null
        }

    /**
     * A null installer name becomes an empty string; a non-null one goes through
     * FirebaseCommonRegistrar.a.
     */
    override fun getInstallerName(context: Context): String =
        context.packageManager.getInstallerPackageName(context.packageName)
            ?.let { FirebaseCommonRegistrar.a(it) }
            ?: ""

    override fun fromBundle(bundle: Bundle?): MediaInfo =
        when (tag) {
            2 -> {
                // Tag 2 requires a non-null bundle (!! throws otherwise); a missing field 0 reads
                // as -1 and fails the check, as does any nonzero value.
                val enable = bundle!!.getInt(ToggleInfo.keyForField(0), -1)
                Assertions.checkArgument(enable == 0)
                // Field 2 is read only when field 1 is true; otherwise the no-argument ToggleInfo
                // is built.
                if (bundle.getBoolean(ToggleInfo.keyForField(1), false)) ToggleInfo(bundle.getBoolean(ToggleInfo.keyForField(2), false)) else ToggleInfo()
            }
            else -> RestoredMediaInfo(bundle)
        }

    /**
     * Subject changes are ignored.
     */
    override fun onChanged(subject: Subject) {}

    override fun then(task: Task<Any?>): Any? {
        // On success, the result is cast to Void? and returned.
        if (task.isSuccessful) return task.result as Void?
        var exception = task.exception!!
        // Status-carrying exceptions are first converted from their status.
        if (exception is StatusException) exception = StatusErrors.toException(exception.status)
        else if (exception is StatusRuntimeException) exception = StatusErrors.toException(exception.status)
        // Each failure leaves as a FirebaseFirestoreException: an existing one is rethrown as is,
        // and any other is wrapped with Code.UNKNOWN, keeping its message and cause.
        if (exception is FirebaseFirestoreException) throw exception
        throw FirebaseFirestoreException(exception.message, FirebaseFirestoreException.Code.UNKNOWN, exception)
    }
}
