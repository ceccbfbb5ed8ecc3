/*
 * Groups unrelated callbacks behind one class, where the integer d chosen at construction selects
 * the branch in apply, fromBundle and onClick. apply either reports a database's
 * write-ahead-logging flag or reads Cursor rows into transport contexts, a has-rows flag or a
 * single long; fromBundle rebuilds a Tracks.Group or a ColorInfo. The rest ignore d: matching ID3
 * frame ids, releasing a sample stream, supplying an AC-4 extractor, reading the target SDK level
 * and answering any task with a fixed value.
 */
package androidx.room;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import callbacks.Mapper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.valtavo.newvpn.ui.account.AccountFragment;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import app.ui.callback2.DeviceListFragment;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import androidx.arch.core.util.Function;

import id3.Id3Decoder;

import java.util.ArrayList;
import java.util.Map;

import app.callbacks2.MediaInfo;
import media.Tracks;

import persistence.EventStore;

import platform.LibraryVersions;

import priority.PriorityMapping;

import runtime.TransportContext;
import runtime.TransportContextValue;

import session.SessionState;

import source.SampleStreams;
import source.TrackGroup;

import androidx.sqlite.db.SupportSQLiteDatabase;

import storage.StorageDatabase;

import transport.MetadataKey;

import ts.Ac4Extractor;

import updates.Update;
import updates.UpdateManager;

import util.Consumer;

import video.ColorInfo;

public final class b_2 implements Function, EventStore.Query, MediaInfo.Creator, Id3Decoder.FramePredicate,
        ExtractorsFactory, Consumer, LibraryVersions.VersionExtractor, UpdateManager.Listener, Mapper, Continuation,
        AbstractDialog.OnClickListener {
    public final int d;

    public b_2(int i) {
        this.d = i;
    }

    // Matches COMM and MLLT frames, and COM and MLL frames in major version 2.
    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // When majorVersion is 2 the fourth id byte is not checked at all, so any id3 passes once
        // the first three bytes match.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    }

    /**
     * Releases the stream carried by the SampleStreams.Holder passed in; any other argument type
     * fails the cast.
     */
    @Override
    public final void accept(Object obj) {
        ((SampleStreams.Holder) obj).stream.release();
    }

    @Override
    public final Object apply(Object obj) {
        boolean z = true;
        switch (this.d) {
            case 0:
                return ((SupportSQLiteDatabase) obj).isWriteAheadLoggingEnabled();
            case 1:
                Cursor cursor = (Cursor) obj;
                MetadataKey metadataKey = EventStore.ENCODING;
                ArrayList arrayList = new ArrayList();
                // Iteration uses moveToNext from the cursor's current position, so a fresh cursor
                // yields every row; columns 1, 2 and 3 give backend name, priority code and Base64
                // extras text.
                while (cursor.moveToNext()) {
                    TransportContextValue.Builder builder = TransportContext.builder();
                    builder.setBackendName(cursor.getString(1));
                    builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // Null extras text stays null rather than becoming an empty array; non-null
                    // text is decoded with flag 0, the default Base64 mode.
                    builder.extras = string == null ? null : Base64.decode(string, 0);
                    arrayList.add(builder.build());
                }
                return arrayList;
            case 2:
                Cursor cursor2 = (Cursor) obj;
                MetadataKey metadataKey2 = EventStore.ENCODING;
                // Only the row count matters: for example 0 rows gives false and 1 or more gives
                // true.
                if (cursor2.getCount() <= 0) {
                    z = false;
                }
                return Boolean.valueOf(z);
            default:
                Cursor cursor3 = (Cursor) obj;
                int i = StorageDatabase.VERSION;
                // Reads column 0 of the current row without moving the cursor, so the caller must
                // already have positioned it on a row.
                return Long.valueOf(cursor3.getLong(0));
        }
    }

    public final Extractor[] b() {
        return new Extractor[]{new Ac4Extractor()};
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return b();
    }

    @Override
    public final void onUpdate(Update update) {
        // Updates need no handling here.
    }

    @Override
    public final String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Falls back to an empty string when no ApplicationInfo is available instead of returning
        // null.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public final MediaInfo fromBundle(Bundle bundle) {
        switch (this.d) {
            case 3:
                c_2 creator = TrackGroup.CREATOR;
                Bundle bundle2 = bundle.getBundle(Tracks.Group.keyForField(0));
                // Forces a NullPointerException when the track group Bundle is absent, since a
                // group cannot be rebuilt without it.
                bundle2.getClass();
                TrackGroup trackGroup = (TrackGroup) creator.fromBundle(bundle2);
                int[] intArray = bundle.getIntArray(Tracks.Group.keyForField(1));
                int i = trackGroup.length;
                // Missing support or selection arrays are replaced by arrays sized to the group:
                // for 3 formats that is int[3] of zeros and boolean[3] of false.
                if (intArray == null) {
                    intArray = new int[i];
                }
                boolean[] booleanArray = bundle.getBooleanArray(Tracks.Group.keyForField(3));
                if (booleanArray == null) {
                    booleanArray = new boolean[i];
                }
                return new Tracks.Group(trackGroup, bundle.getBoolean(Tracks.Group.keyForField(4), false), intArray, booleanArray);
            default:
                // Each of the three integers defaults to -1 when its key is missing, and the byte
                // array may be null.
                return new ColorInfo(bundle.getInt(ColorInfo.keyForField(0), -1), bundle.getInt(ColorInfo.keyForField(1), -1), bundle.getInt(ColorInfo.keyForField(2), -1), bundle.getByteArray(ColorInfo.keyForField(3)));
        }
    }

    @Override
    public final void onClick(DialogInterface abstractDialog, int which) {
        switch (this.d) {
            case 14:
                int i = AccountFragment.defaultFlag;
                abstractDialog.dismiss();
                return;
            default:
                int i2 = DeviceListFragment.INITIAL_STATE;
                abstractDialog.dismiss();
                return;
        }
    }

    // Always yields 403, whatever the outcome of the task.
    @Override
    public final Object then(Task task) {
        Object session = SessionState.INSTANCE;
        return 403;
    }
}
