/*
 * Bundles fixed behaviours behind many listener and factory interfaces, with the tag consulted
 * only by onClick and invoke. apply concatenates cursor blobs, and fromBundle rebuilds an
 * AdSchedule from numbered keys. The preference listener maps theme strings onto AppCompat night
 * modes, and the remaining methods score codecs, supply extractors or forward events.
 */
package app.compat

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.JsonReader

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference

import ads.AdSchedule
import codec.CodecInfo
import codec.MediaCodecSelector
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import events.EventDispatcher
import extractor.DefaultExtractors
import extractor.Extractor
import extractor.ExtractorsFactory
import json.JsonSerializers
import metadata.TagDecoder
import app.callbacks2.MediaInfo
import player.PlaybackError
import player.Player
import player.PlayerTimeoutException
import streams.StreamExtractor
import util.Consumer
import util.ListenerSet

import java.io.Serializable
import java.lang.reflect.Constructor

/**
 * onClick and invoke are the only methods that read the tag.
 */
class TaggedHandler(@JvmField val tag: Int) :
    MediaSourceFactory.MediaSourceListener,
    ListenerSet.Listener,
    MediaInfo.MediaInfoListener,
    Consumer,
    DefaultExtractors.Listener.Option,
    ExtractorsFactory,
    MediaCodecSelector.Filter,
    TagDecoder.FramePredicate,
    JsonSerializers.JsonTypeAdapter,
    AbstractDialog.OnClickListener,
    Preference.OnPreferenceChangeListener {
    /**
     * A new single-element array is built per call; createExtractors ignores its arguments and
     * calls this.
     */
    fun getDefaultExtractors(): Array<Extractor> =
        arrayOf(StreamExtractor())

    /**
     * Rejects every frame, whatever the version and id arguments.
     */
    override fun evaluate(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean =
        false

    /**
     * obj must be an EventDispatcher.Listener, or the cast throws.
     */
    override fun accept(obj: Any?) {
        (obj as EventDispatcher.Listener).onEvent()
    }

    // Concatenates the blobs of all rows into one array.
    override fun apply(input: Any?): Any? {
        // The first pass collects each row's column-0 blob and sums the sizes so the output can be
        // allocated once.
        val cursor = input as Cursor
        val blobs = ArrayList<ByteArray>()
        var totalSize = 0
        while (cursor.moveToNext()) {
            val blob = cursor.getBlob(0)
            blobs.add(blob)
            totalSize += blob.size
        }

        // For rows of 3, 0 and 5 bytes, data is 8 bytes long: the first row fills offsets 0-2 and
        // the last fills 3-7. An empty cursor yields an empty array.
        val data = ByteArray(totalSize)
        var offset = 0
        for (index in 0 until blobs.size) {
            val buffer = blobs[index]
            System.arraycopy(buffer, 0, data, offset, buffer.size)
            offset += buffer.size
        }
        return data
    }

    /**
     * There is no availability check before the lookup, so a missing class throws
     * ClassNotFoundException to the caller. The constructor found takes no arguments.
     */
    override fun getConstructor(): Constructor<*>? =
        Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
            .asSubclass(Extractor::class.java)
            .getConstructor()

    override fun createExtractors(uri: Uri?, params: Map<Any?, Any?>?): Array<Extractor> =
        getDefaultExtractors()

    override fun read(reader: JsonReader?): Any? =
        JsonSerializers.readValue(reader)

    override fun getScore(codecInfo: Any?): Int {
        val name = (codecInfo as CodecInfo).name
        // Only the "OMX.google" prefix scores 1, so "c2.android" names score 0 here.
        return if (name.startsWith("OMX.google")) 1 else 0
    }

    override fun fromBundle(bundle: Bundle): MediaInfo {
        // A missing list gives no ad groups; otherwise each Bundle is rebuilt through
        // AdGroup.CREATOR in list order.
        val bundles = bundle.getParcelableArrayList<Bundle>(AdSchedule.keyForField(1))
        val adGroups = if (bundles == null) {
            emptyArray<AdSchedule.AdGroup>()
        } else {
            Array(bundles.size) { i -> AdSchedule.AdGroup.CREATOR.fromBundle(bundles[i]) as AdSchedule.AdGroup }
        }
        // An absent resume position reads as 0, and an absent removed count reads as 0 through
        // getInt.
        val resumePosition = bundle.getLong(AdSchedule.keyForField(2), 0L)
        // -9223372036854775807 marks an unset time
        val duration = bundle.getLong(AdSchedule.keyForField(3), -9223372036854775807L)
        val removedCount = bundle.getInt(AdSchedule.keyForField(4))
        return AdSchedule(null, adGroups, resumePosition, duration, removedCount)
    }

    /**
     * Every tag, including unmatched ones, ends in dialog.dismiss().
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (tag) {
            12 -> {
                dialog.dismiss()
            }
            13 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }

    override fun invoke(listener: Any?) {
        // Tag 1 reports a processed seek; any other tag reports a PlaybackError built from 2,
        // PlayerTimeoutException(1) and 1003. The listener must be a Player.EventListener.
        when (tag) {
            1 -> {
                val eventListener = listener as Player.EventListener
                eventListener.onSeekProcessed()
            }
            else -> {
                val eventListener = listener as Player.EventListener
                eventListener.onPlayerError(
                    PlaybackError(
                        2,
                        PlayerTimeoutException(1), 1003
                    )
                )
            }
        }
    }

    /**
     * The cast throws for non-String input. Any other string leaves the mode unchanged.
     */
    override fun onPreferenceChange(preference: Preference, serializable: Any?): Boolean {
        // At most one branch matches, since the three strings differ.
        val theme = serializable as String
        if (theme == "dark") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        if (theme == "light") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        if (theme == "system") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        // Returning true lets the preference store the new value, even when no mode changed.
        return true
    }
}
