/*
 * Groups several stateless callbacks behind one class, where `kind` picks the branch in `apply`
 * and `fromBundle`. `apply` runs a statement, reads a single long from a cursor, or encodes a
 * report or event into bytes. `fromBundle` rebuilds a clipping range or video dimensions from
 * bundle entries. The extractor methods and the JSON reader ignore `kind`, and the JSON reader
 * builds an image entry from a JSON object.
 */
package androidx.room

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import checks.Checks
import codec.EventCodec
import com.google.android.gms.tasks.OnFailureListener
import events.EventMessage
import eventstore.EventStore
import extractors.ExtractorProvider
import extractors.MediaExtractor
import formats.StreamExtractor
import androidx.arch.core.util.Function as Callback2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringWriter
import java.nio.charset.Charset
import player.Bundled
import player.MediaEntry
import reports.ImageEntry
import reports.ReportData
import serialization.ReportJson
import sqlite.Statement
import transport.PayloadTransformer
import video.VideoDimensions

public class i_2(kind: Int) : Callback2<Any?, Any?>, EventStore.MediaSourceListener<Any?, Any?>, Bundled.MediaInfoListener<Bundled>,
    ExtractorProvider,
    ReportJson.JsonTypeAdapter<Any>,
    PayloadTransformer<Any?, Any?>,
    OnFailureListener
{

    @JvmField
    val kind = kind

    public fun createExtractors(): Array<MediaExtractor> {
        // Each call returns a new array holding a new `StreamExtractor`, so no two callers share
        // an extractor instance.
        return arrayOf(StreamExtractor())
    }

    public override fun apply(o: Any?): Any? {
        return when (kind) {
            0 -> {
                (o as Statement).execute()
            }

            2 -> {
                // Kind 2 reads the first column of the next row as a long; a cursor with no
                // further row yields 0.
                with(o as Cursor) { (if (moveToNext()) getLong(0) else 0L) }
            }

            10 -> {
                val message = o as ReportData
                val writer = StringWriter()
                try {
                    ReportJson.encoder.encode(writer, message)
                } catch (e: IOException) {
                }
                // The JSON text collected in the writer is returned as UTF-8 bytes.
                writer.toString().toByteArray(Charset.forName("UTF-8"))
            }

            else -> {
                // Every kind other than 0, 2 and 10 expects an `EventMessage` and returns its
                // encoded bytes.
                val event = o as EventMessage
                val stream = ByteArrayOutputStream()
                try {
                    EventCodec.encoder.encode(event, stream)
                } catch (e: IOException) {
                }
                stream.toByteArray()
            }
        }
    }

    public override fun createExtractorsFor(uri: Uri?, map: Map<*, *>?): Array<MediaExtractor> {
        // The URI and headers are ignored, so every source gets the same single-extractor set.
        return createExtractors()
    }

    public override fun readFromJson(reader: JsonReader): Any {
        val builder = ImageEntry.Builder()
        reader.beginObject()
        while (reader.hasNext()) {
            // Fields may arrive in any order and unknown names are skipped. Fields that never
            // appear keep the builder's defaults.
            when (reader.nextName()) {
                "baseAddress" -> builder.baseAddress = reader.nextLong()
                "size" -> builder.size = reader.nextLong()
                "name" -> builder.name = reader.nextString() ?: throw NullPointerException("Null name")
                "uuid" -> builder.uuid = String(Base64.decode(reader.nextString(), Base64.NO_WRAP), ReportData.CHARSET)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return builder.build()
    }

    public override fun fromBundle(bundle: Bundle): Bundled {
        return when (kind) {
            3 -> {
                val builder = MediaEntry.Clipping.Builder()
                // With no start key the start is 0. A negative stored start fails `checkArgument`.
                val start = bundle.getLong(MediaEntry.Clipping.keyFor(0), 0L)
                Checks.checkArgument(start >= 0L)
                builder.startPositionMs = start
                val end = bundle.getLong(MediaEntry.Clipping.keyFor(1), Long.MIN_VALUE)
                // Long.MIN_VALUE marks an unset end position
                Checks.checkArgument(end == Long.MIN_VALUE || end >= 0L)
                builder.endPositionMs = end
                // Each of the three flags defaults to false when its key is absent.
                builder.relativeToLiveWindow = bundle.getBoolean(MediaEntry.Clipping.keyFor(2), false)
                builder.relativeToDefaultPosition = bundle.getBoolean(MediaEntry.Clipping.keyFor(3), false)
                builder.startsAtKeyFrame = bundle.getBoolean(MediaEntry.Clipping.keyFor(4), false)
                MediaEntry.ClippedRange(builder)
            }
            else -> {
                // Any kind other than 3 restores video dimensions. The three ints default to 0 and
                // the float defaults to 1 when their keys are missing.
                VideoDimensions(bundle.getInt(VideoDimensions.keyFor(0), 0), bundle.getInt((VideoDimensions.keyFor(1)), 0), bundle.getInt(VideoDimensions.keyFor(2), 0), bundle.getFloat(VideoDimensions.keyFor(3), 1f))
            }
        }
    }

    public override fun onFailure(exception: Exception) {
        exception.localizedMessage
    }
}
