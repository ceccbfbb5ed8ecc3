/*
 * Like g_2, serves as several callbacks in one class, with d choosing a branch in apply,
 * fromBundle and onClick. It makes one container extractor per call, maps a statement or cursor to
 * a result, and parses a single JSON frame for g_2's frames array. fromBundle rebuilds live
 * settings, a timeline period, a caption, a track selection choice or a track choice from a Bundle
 * keyed by field number.
 */
package androidx.room;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.util.JsonReader;

import com.valtavo.newvpn.ui.MainActivity;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import ads.AdSchedule;
import app.callbacks2.MediaInfo;
import app.callbacks2.MediaSourceConfig;
import app.callbacks2.PlaybackTimeline;
import app.compat.MediaSourceFactory;
import captions.Caption;
import checks.Checks;
import container.ContainerExtractor;
import extractor.Extractor;
import extractor.ExtractorsFactory;
import mapping.Mapper;
import metadata.MetadataKey;
import primitives.IntArrays;
import selection.TrackChoice;
import selection.TrackSelectorSettings;
import serialization.JsonSerializers;
import sqlite.SupportSQLiteStatement;
import tracks.TrackSet;

public final class j_2 implements Mapper, MediaSourceFactory.MediaSourceListener, MediaInfo.MediaInfoListener, ExtractorsFactory, JsonSerializers.JsonTypeAdapter, AbstractDialog.OnClickListener {

    /**
     * Branch selector; read and createExtractors ignore it.
     */
    public final int d;

    public j_2(final int kind) {
        this.d = kind;
    }

    /**
     * The uri and map are ignored; every call returns a new one-element array from a().
     */
    @Override
    public final Extractor[] createExtractors(final Uri uri, final Map map) {
        return this.a();
    }

    public final Extractor[] a() {
        return new Extractor[] { new ContainerExtractor(0) };
    }

    /**
     * Kind 0 returns whatever r0 gives for the statement; every other kind advances the cursor one
     * row and returns its first column as a Long, or null once no next row exists, so an empty
     * result yields null.
     */
    @Override
    public Object apply(final Object value) {
        switch (this.d) {
            default: {
                final Cursor cursor = (Cursor)value;
                final MetadataKey defaultKey = MediaSourceFactory.DEFAULT_KEY;
                Long result;
                if (cursor.moveToNext()) {
                    result = cursor.getLong(0);
                }
                else {
                    result = null;
                }
                return result;
            }
            case 0: {
                return ((SupportSQLiteStatement)value).r0();
            }
        }
    }

    /**
     * Parses one frame; g_2 uses a j_2(11) for each element of the frames array.
     */
    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        return JsonSerializers.parseFrame(jsonReader);
    }

    /**
     * Kinds 2, 4, 8 and 9 each rebuild one type; every other kind builds a TrackChoice.
     */
    @Override
    public final MediaInfo fromBundle(final Bundle bundle) {
        switch (this.d) {
            case 2: {
                // Each absent field takes the fixed default written beside its key.
                return new MediaSourceConfig.LiveSettings(
                        bundle.getLong(MediaSourceConfig.LiveSettings.keyForField(0), -9223372036854775807L),
                        bundle.getLong(MediaSourceConfig.LiveSettings.keyForField(1), -9223372036854775807L),
                        bundle.getLong(MediaSourceConfig.LiveSettings.keyForField(2), -9223372036854775807L),
                        bundle.getFloat(MediaSourceConfig.LiveSettings.keyForField(3), -3.4028235E38f),
                        bundle.getFloat(MediaSourceConfig.LiveSettings.keyForField(4), -3.4028235E38f));
            }
            case 4: {
                final int index = bundle.getInt(PlaybackTimeline.PeriodInfo.keyForField(0), 0);
                final long duration = bundle.getLong(PlaybackTimeline.PeriodInfo.keyForField(1), -9223372036854775807L);
                final long offset = bundle.getLong(PlaybackTimeline.PeriodInfo.keyForField(2), 0L);
                final boolean flag = bundle.getBoolean(PlaybackTimeline.PeriodInfo.keyForField(3));
                final Bundle bundle2 = bundle.getBundle(PlaybackTimeline.PeriodInfo.keyForField(4));
                AdSchedule adSchedule;
                // A missing ad schedule bundle becomes AdSchedule.NONE.
                if (bundle2 != null) {
                    adSchedule = (AdSchedule)AdSchedule.CREATOR.h(bundle2);
                }
                else {
                    adSchedule = AdSchedule.NONE;
                }
                final PlaybackTimeline.PeriodInfo period = new PlaybackTimeline.PeriodInfo();
                // The first two arguments are passed as null; only the values read from the bundle
                // fill the period.
                period.set(null, null, index, duration, offset, adSchedule, flag);
                return period;
            }
            case 8: {
                final Caption empty = Caption.EMPTY;
                // Starts from builder defaults and overwrites a field only when its key is
                // present, so a sparse bundle keeps the remaining defaults.
                final Caption.Builder builder = new Caption.Builder();
                final CharSequence text = bundle.getCharSequence(Caption.keyForField(0));
                if (text != null) {
                    builder.text = text;
                }
                final Layout.Alignment textAlignment = (Layout.Alignment)bundle.getSerializable(Caption.keyForField(1));
                if (textAlignment != null) {
                    builder.textAlignment = textAlignment;
                }
                final Layout.Alignment multiRowAlignment = (Layout.Alignment)bundle.getSerializable(Caption.keyForField(2));
                if (multiRowAlignment != null) {
                    builder.multiRowAlignment = multiRowAlignment;
                }
                final Bitmap bitmap = (Bitmap)bundle.getParcelable(Caption.keyForField(3));
                if (bitmap != null) {
                    builder.bitmap = bitmap;
                }
                // Line and line type are applied together, and only when both keys exist; one
                // without the other is ignored.
                if (bundle.containsKey(Caption.keyForField(4)) && bundle.containsKey(Caption.keyForField(5))) {
                    final float line = bundle.getFloat(Caption.keyForField(4));
                    final int lineType = bundle.getInt(Caption.keyForField(5));
                    builder.line = line;
                    builder.lineType = lineType;
                }
                if (bundle.containsKey(Caption.keyForField(6))) {
                    builder.lineAnchor = bundle.getInt(Caption.keyForField(6));
                }
                if (bundle.containsKey(Caption.keyForField(7))) {
                    builder.position = bundle.getFloat(Caption.keyForField(7));
                }
                if (bundle.containsKey(Caption.keyForField(8))) {
                    builder.positionAnchor = bundle.getInt(Caption.keyForField(8));
                }
                // Text size and its type follow the same both-or-neither rule.
                if (bundle.containsKey(Caption.keyForField(10)) && bundle.containsKey(Caption.keyForField(9))) {
                    final float textSize = bundle.getFloat(Caption.keyForField(10));
                    final int textSizeType = bundle.getInt(Caption.keyForField(9));
                    builder.textSize = textSize;
                    builder.textSizeType = textSizeType;
                }
                if (bundle.containsKey(Caption.keyForField(11))) {
                    builder.size = bundle.getFloat(Caption.keyForField(11));
                }
                if (bundle.containsKey(Caption.keyForField(12))) {
                    builder.bitmapHeight = bundle.getFloat(Caption.keyForField(12));
                }
                if (bundle.containsKey(Caption.keyForField(13))) {
                    builder.windowColor = bundle.getInt(Caption.keyForField(13));
                    builder.windowColorSet = true;
                }
                // Field 14 decides the window-color flag last: when it is false or absent the flag
                // is cleared even if field 13 supplied a color, which stays stored in windowColor.
                if (!bundle.getBoolean(Caption.keyForField(14), false)) {
                    builder.windowColorSet = false;
                }
                if (bundle.containsKey(Caption.keyForField(15))) {
                    builder.verticalType = bundle.getInt(Caption.keyForField(15));
                }
                if (bundle.containsKey(Caption.keyForField(16))) {
                    builder.shearDegrees = bundle.getFloat(Caption.keyForField(16));
                }
                return builder.build();
            }
            case 9: {
                // Group index and selection type default to -1, so a bundle missing either fails
                // checkArgument; a missing track array fails at getClass with a
                // NullPointerException.
                final int groupIndex = bundle.getInt(TrackSelectorSettings.SelectionChoice.keyForField(0), -1);
                final int[] tracks = bundle.getIntArray(TrackSelectorSettings.SelectionChoice.keyForField(1));
                final int selectionType = bundle.getInt(TrackSelectorSettings.SelectionChoice.keyForField(2), -1);
                Checks.checkArgument(groupIndex >= 0 && selectionType >= 0);
                tracks.getClass();
                return new TrackSelectorSettings.SelectionChoice(groupIndex, selectionType, tracks);
            }
            default: {
                // Keys here are the field numbers written in base 36, so fields 0 and 1 use the
                // keys "0" and "1"; both entries are required.
                final Bundle groupBundle = bundle.getBundle(Integer.toString(0, 36));
                groupBundle.getClass();
                final TrackSet group = (TrackSet)TrackSet.CREATOR.h(groupBundle);
                final int[] indices = bundle.getIntArray(Integer.toString(1, 36));
                indices.getClass();
                // An empty index array becomes the shared empty list; otherwise a view spans the
                // whole array from 0 to its length.
                return new TrackChoice(group, (indices.length == 0) ? Collections.emptyList() : new IntArrays.IntArrayView(0, indices.length, indices));
            }
        }
    }

    @Override
    public final void onClick(final DialogInterface abstractDialog, int which) {
        // Every kind takes the same path: the given dialog is dismissed.
        switch (this.d) {
            case 12: {
                final int noRequest = MainActivity.NO_REQUEST;
                abstractDialog.dismiss();
                return;
            }
            default: {
                final int noRequest = MainActivity.NO_REQUEST;
                abstractDialog.dismiss();
                return;
            }
        }
    }
}
