/*
 * Acts as several unrelated single-method callbacks in one class, with the int d picking the
 * branch inside each method that has more than one. apply maps a database to its state or a cursor
 * to the long in its first column. read turns a JSON object into a ThreadReport, parsing its
 * frames with a j_2(11) adapter. fromBundle rebuilds a MediaSourceConfig, a BinaryRating or an ad
 * break from a Bundle, while accept and invoke forward a listener object to its single callback.
 * Callers must pass values of the type the chosen kind casts to, or a ClassCastException follows.
 */
package androidx.room;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

import ads.AdSchedule;
import app.callbacks2.BinaryRating;
import app.callbacks2.MediaDetails;
import app.callbacks2.MediaInfo;
import app.callbacks2.MediaSourceConfig;
import app.callbacks2.PlayerEvents;
import app.compat.MediaSourceFactory;
import checks.Checks;
import encoding.JsonWriter;
import events.EventCallback;
import listeners.ListenerRegistry;
import listeners.ValueConsumer;
import mapping.Mapper;
import report.ReadOnlyList;
import report.ThreadReport;
import serialization.JsonSerializers;
import session.SessionEventDispatcher;
import sqlite.SqlDatabase;

public final class g_2 implements Mapper, MediaSourceFactory.MediaSourceListener, ListenerRegistry.Event, MediaInfo.MediaInfoListener, ValueConsumer, JsonSerializers.JsonTypeAdapter, EventCallback {

    /**
     * Branch selector fixed at construction: apply tests for 0 and 9, fromBundle for 3 and 5, and
     * every other value takes each method's fallback path.
     */
    public final int d;

    public g_2(final int kind) {
        this.d = kind;
    }

    /**
     * Ignores d: the value is cast to a session listener and told that an event happened.
     */
    @Override
    public final void accept(Object value) {
        ((SessionEventDispatcher.Listener) value).onEvent();
    }

    /**
     * Kind 0 reads the database state; every other kind, 9 included, reads column 0 of the
     * cursor's current row as a boxed Long, without moving the cursor.
     */
    @Override
    public Object apply(Object o) {
        final int kind = this.d;
        if (kind == 0) {
            return ((SqlDatabase) o).getState();
        }
        if (kind != 9) {
            return ((Cursor)o).getLong(0);
        }
        return ((Cursor)o).getLong(0);
    }

    /**
     * Reads one JSON object whose keys may come in any order, keeping the last value seen for each
     * of name, importance and frames.
     */
    @Override
    public final Object read(final JsonReader reader) throws IOException {
        final JsonWriter writer = JsonSerializers.WRITER;
        reader.beginObject();
        Object name = null;
        Object importance = null;
        Object frames = null;
        while (reader.hasNext()) {
            final String nextName = reader.nextName();
            switch (nextName) {
                case "frames": {
                    // Each array element is read by the j_2 adapter, which hands it to
                    // JsonSerializers.parseFrame.
                    frames = JsonSerializers.parseArray(reader, new j_2(11));
                    continue;
                }
                case "name": {
                    name = reader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    continue;
                }
                case "importance": {
                    importance = reader.nextInt();
                    continue;
                }
                default: {
                    // Unknown keys are skipped, so extra fields do not stop parsing.
                    reader.skipValue();
                    continue;
                }
            }
        }
        reader.endObject();
        // Collects the names of absent fields into one suffix; for example, with name and frames
        // present but importance absent, str3 is " importance" and the message becomes "Missing
        // required properties: importance".
        String str = "";
        if (name == null) {
            str = "".concat(" name");
        }
        String str2 = str;
        if (importance == null) {
            str2 = str.concat(" importance");
        }
        String str3 = str2;
        if (frames == null) {
            str3 = androidx.appcompat.widget.d_2.f(str2, " frames");
        }
        if (str3.isEmpty()) {
            // Reached only when all three fields were found, so the casts and the int unboxing
            // never see null.
            return new ThreadReport((String)name, (int)importance, (ReadOnlyList)frames);
        }
        throw new IllegalStateException("Missing required properties:".concat(str3));
    }

    /**
     * Rebuilds a media object from a Bundle keyed by field number; kinds 3 and 5 have their own
     * layouts and every other kind reads an ad break.
     */
    @Override
    public final MediaInfo fromBundle(final Bundle bundle) {
        switch (this.d) {
            case 3: {
                // The string falls back to empty when its key is absent.
                final String string = bundle.getString(MediaSourceConfig.keyForField(0), "");
                string.getClass();
                final Bundle bundle1 = bundle.getBundle(MediaSourceConfig.keyForField(1));
                MediaSourceConfig.LiveSettings liveSettings;
                // Each absent nested bundle is replaced by a shared constant, so no missing part
                // is handed on as null.
                if (bundle1 == null) {
                    liveSettings = MediaSourceConfig.LiveSettings.UNSET;
                }
                else {
                    liveSettings = (MediaSourceConfig.LiveSettings) MediaSourceConfig.LiveSettings.CREATOR.h(bundle1);
                }
                final Bundle bundle2 = bundle.getBundle(MediaSourceConfig.keyForField(2));
                MediaDetails details;
                if (bundle2 == null) {
                    details = MediaDetails.EMPTY;
                }
                else {
                    details = (MediaDetails) MediaDetails.CREATOR.h(bundle2);
                }
                final Bundle bundle3 = bundle.getBundle(MediaSourceConfig.keyForField(3));
                MediaSourceConfig.ClipRange clipRange;
                if (bundle3 == null) {
                    clipRange = MediaSourceConfig.ClipRange.NONE;
                }
                else {
                    clipRange = (MediaSourceConfig.ClipRange) MediaSourceConfig.MediaSourceConfigBuilder.CREATOR.h(bundle3);
                }
                final Bundle bundle4 = bundle.getBundle(MediaSourceConfig.keyForField(4));
                MediaSourceConfig.RequestInfo requestInfo;
                if (bundle4 == null) {
                    requestInfo = MediaSourceConfig.RequestInfo.EMPTY;
                }
                else {
                    requestInfo = (MediaSourceConfig.RequestInfo) MediaSourceConfig.RequestInfo.CREATOR.h(bundle4);
                }
                return new MediaSourceConfig(string, clipRange, null, liveSettings, details, requestInfo);
            }
            case 5: {
                // The stored type tag must be 3 for this rating kind.
                final boolean b = bundle.getInt(BinaryRating.keyForField(0), -1) == 3;
                Checks.checkArgument(b);
                // Field 1 says whether a value was stored; only then is field 2 read, otherwise
                // the no-argument rating is built.
                if (bundle.getBoolean(BinaryRating.keyForField(1), false)) {
                    return new BinaryRating(bundle.getBoolean(BinaryRating.keyForField(2), false));
                }
                return new BinaryRating();
            }
            default: {
                // Absent numbers read as 0, or -1 for the count, and absent arrays and the Uri
                // list become empty arrays, so the ad break never gets a null array.
                final long startTime = bundle.getLong(AdSchedule.AdBreak.keyForField(0));
                final int count = bundle.getInt(AdSchedule.AdBreak.keyForField(1), -1);
                final ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdSchedule.AdBreak.keyForField(2));
                final int[] intArray = bundle.getIntArray(AdSchedule.AdBreak.keyForField(3));
                final long[] longArray = bundle.getLongArray(AdSchedule.AdBreak.keyForField(4));
                final long resumeOffset = bundle.getLong(AdSchedule.AdBreak.keyForField(5));
                final boolean inserted = bundle.getBoolean(AdSchedule.AdBreak.keyForField(6));
                int[] states;
                if (intArray == null) {
                    states = new int[0];
                }
                else {
                    states = intArray;
                }
                Uri[] uris;
                if (parcelableArrayList == null) {
                    uris = new Uri[0];
                }
                else {
                    // The list is copied into a Uri array; an element that is not a Uri makes
                    // toArray throw ArrayStoreException.
                    uris = (Uri[]) parcelableArrayList.toArray(new Uri[0]);
                }
                long[] durations;
                if (longArray == null) {
                    durations = new long[0];
                }
                else {
                    durations = longArray;
                }
                return new AdSchedule.AdBreak(startTime, count, states, uris, durations, resumeOffset, inserted);
            }
        }
    }

    /**
     * Ignores d and reports a first rendered frame to the player listener.
     */
    @Override
    public final void invoke(Object value) {
        ((PlayerEvents.Listener)value).onRenderedFirstFrame();
    }
}
