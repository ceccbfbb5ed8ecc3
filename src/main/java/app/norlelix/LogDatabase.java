/*
 * Opens the separate vpn_logs database at schema version 3. Any upgrade drops both log tables and
 * recreates them empty, so stored logs are lost.
 */
package app.norlelix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogDatabase extends SQLiteOpenHelper {

    public SQLiteDatabase db;

    public LogDatabase(Context context) {
        super(context, DbSchema.LOG_DB_NAME, null, 3);
    }

    public final void open() {
        db = getWritableDatabase();
    }


    @Override
    public final void close() {
        // Closes only the handle from open, which has to run first because db starts out null.
        db.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(DbSchema.CREATE_VPN_LOGS);
        db.execSQL(DbSchema.CREATE_LOG_CONNECTIONS);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DbSchema.VPN_LOGS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DbSchema.LOG_CONNECTIONS_TABLE);
        onCreate(db);

    }
}
