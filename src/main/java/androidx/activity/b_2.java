/*
 * Runs one of several unrelated actions against the target object e, chosen by the integer d, so a
 * single Runnable type can be posted for each of them. Cases 0 to 3 act on UI-side objects: the
 * options menu, o_2.I with a context, the toolbar overflow menu and c() on an emoji holder. Case 5
 * flags a media period as released, 6 rebuilds document overlays for every user with queued
 * mutations, 7 creates the mutation tables and 8 marks an open stream healthy. Any other kind
 * value runs a blocking loop that drains queued packets into the log database until logging is
 * disabled.
 */
package androidx.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.media.c_2;

import androidx.appcompat.widget.Toolbar;
import androidx.room.t_2;

import auth.User;

import com.valtavo.newvpn.VPN.log.PacketLogHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import localstore.IndexManager;
import localstore.LocalDocumentsView;
import localstore.MutationQueue;
import localstore.OverlayCache;
import localstore.OverlayMigrationManager;
import localstore.RemoteDocumentCache;
import localstore.RowCallback;
import localstore.SqliteMutationQueue;
import localstore.SqlitePersistence;
import localstore.SqliteSchema;

import mutation.MutationBatch;

import source.MediaPeriod;

import remote.AbstractStream;
import remote.StreamState;

import app.norlelix.DbSchema;
import app.norlelix.LogDatabase;

public final class b_2 implements Runnable {
    /**
     * Chooses the action in run. Any value outside 0 to 8 falls to the packet-logging loop.
     */
    public final int d;
    /**
     * The target of the action. Its expected type depends on d, and a mismatch fails with
     * ClassCastException inside run.
     */
    public final Object e;

    /**
     * The argument order is (target, kind), the reverse of the field order.
     */
    public b_2(Object object, int n) {
        this.d = n;
        this.e = object;

    }

    @Override
    public final void run() {
        switch (this.d) {
            case 0: {
                ((ComponentActivity) this.e).invalidateOptionsMenu();
                break;
            }
            case 1: {
                androidx.appcompat.app.o_2.I((Context)this.e);
                break;
            }
            case 2: {
                ((Toolbar)this.e).showOverflowMenu();
                break;
            }
            case 3: {
                ((androidx.emoji2.text.j_2.b_2)this.e).c();
                break;
            }
            case 4: {
                ((t_2)this.e).getClass();
                Collections.emptyList();
                throw null;
            }
            case 5: {
                ((MediaPeriod)this.e).released = true;
                break;
            }
            case 6: {
                OverlayMigrationManager migrationManager = (OverlayMigrationManager)this.e;
                migrationManager.getClass();
                // Single-element holder so that RowCallback(array, 1) can set the flag while it
                // scans data_migrations. The rebuild only runs if the flag ends up true.
                final Boolean[] array = { false };
                final SqlitePersistence db = migrationManager.db;
                db.query("SELECT migration_name FROM data_migrations").forEach(new RowCallback(array, 1));
                // When the flag is not set, nothing is rebuilt and the data_migrations table is
                // left untouched.
                if (!array[0]) {
                    break;
                }
                // Collects every user id that owns a mutation queue. The cursor is closed by
                // try-with-resources before any per-user work starts.
                final HashSet<String> set = new HashSet<String>();
                try (Cursor cursor = db.query("SELECT DISTINCT uid FROM mutation_queues").startCursor()) {
                    while (cursor.moveToNext()) {
                        set.add(cursor.getString(0));
                    }
                }
                for (final String uid : set) {
                    final User user = new User(uid);
                    final MutationQueue queue = db.getMutationQueue(user, db.getIndexManager(user));
                    // The document keys touched by any of this user's pending batches. Overlays
                    // are recalculated only for these documents, using their current remote
                    // versions.
                    final Set keys = new HashSet<>();
                    for (final MutationBatch batch : ((SqliteMutationQueue)queue).getAllBatches()) {
                        keys.addAll(batch.getKeys());
                    }
                    final OverlayCache overlayCache = db.getOverlayCache(user);
                    final IndexManager indexManager = db.getIndexManager(user);
                    final RemoteDocumentCache remoteDocumentCache = db.remoteDocumentCache;
                    new LocalDocumentsView(remoteDocumentCache, queue, overlayCache, indexManager).recalculateOverlays(remoteDocumentCache.getAll(keys));
                }
                // чтение только инициализирует класс
                int h = c_2.h;
                // The BUILD_OVERLAYS row is deleted only after every user has been processed, so
                // an exception earlier in the loop leaves the row in place.
                db.execute("DELETE FROM data_migrations WHERE migration_name = ?", new Object[] { "BUILD_OVERLAYS" });
                break;
            }
            case 7: {
                final SqliteSchema schema = (SqliteSchema)this.e;
                final SQLiteDatabase database = schema.db;
                // mutation_queues holds one row per uid. mutations is keyed by (uid, batch_id),
                // and document_mutations by (uid, path, batch_id), so one document path can point
                // at several batches.
                database.execSQL("CREATE TABLE mutation_queues (uid TEXT PRIMARY KEY, last_acknowledged_batch_id INTEGER, last_stream_token BLOB)");
                database.execSQL("CREATE TABLE mutations (uid TEXT, batch_id INTEGER, mutations BLOB, PRIMARY KEY (uid, batch_id))");
                database.execSQL("CREATE TABLE document_mutations (uid TEXT, path TEXT, batch_id INTEGER, PRIMARY KEY (uid, path, batch_id))");
                break;
            }
            case 8: {
                final AbstractStream stream = (AbstractStream)this.e;
                // чтение только инициализирует класс
                int delay = AbstractStream.healthyDelayMs;
                // Only an open stream is moved to Healthy; a closed one keeps its current state.
                if (stream.isOpen()) {
                    stream.state = StreamState.Healthy;
                    break;
                }
                break;
            }
            default: {
                final PacketLogHelper packetLogHelper = (PacketLogHelper)this.e;
                // The loop re-checks enabled after every poll. Because poll waits at most 1000 ms,
                // clearing the flag stops the loop within about a second even when no packets
                // arrive.
                while (packetLogHelper.enabled) {
                    try {
                        final byte[] packet = packetLogHelper.packetQueue.poll(1000L, TimeUnit.MILLISECONDS);
                        if (packet != null) {
                            final String describePacket = packetLogHelper.describePacket(packet);
                            // Packets that describePacket cannot describe (null result) are
                            // dropped without a database write.
                            if (describePacket != null) {
                                final LogDatabase logDb = packetLogHelper.logDb;
                                final long longValue = packetLogHelper.logId;
                                logDb.getClass();
                                final ContentValues contentValues = new ContentValues();
                                contentValues.put("destinations", describePacket);
                                contentValues.put("log_id", Long.valueOf(longValue));
                                // The database is opened and closed around each single insert, one
                                // row per described packet, tagged with the current logId.
                                logDb.open();
                                logDb.db.insert(DbSchema.LOG_CONNECTIONS_TABLE, (String)null, contentValues);
                                logDb.close();
                            }
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
