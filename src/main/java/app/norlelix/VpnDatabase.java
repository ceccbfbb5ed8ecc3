/*
 * Owns the vpn_android SQLite file at version 17 and builds its tables. Subclasses call open
 * before touching db and call close afterwards.
 */
package app.norlelix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@SuppressWarnings("WeakerAccess")
public class VpnDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase db;

    private static final int DATABASE_VERSION = 17;

    public VpnDatabase(Context context) {
        super(context, "vpn_android", null, DATABASE_VERSION);
    }

    public final void open() {
        db = getWritableDatabase();
    }


    @Override
    public final void close() {
        db.close();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "create table if not exists `allowed_apps` " +
                        "(id integer primary key autoincrement, " +
                        "package_name text," +
                        "enabled text" +
                        ");");
        db.execSQL(
                "create table if not exists `" + "connection" + "` " +
                        "(id integer primary key autoincrement, " +
                        "pin text," +
                        "connected integer NOT NULL default 0" +
                        ");");
        db.execSQL(DbSchema.CREATE_DETAILS);
        // Runs after the connection table exists, so its single seeded row is in place for
        // ConnectionStore.
        db.execSQL(DbSchema.INSERT_PIN_SQL);
        db.execSQL(DbSchema.CREATE_CONNECTION_INFO);
        db.execSQL(DbSchema.CREATE_UDP_DETAILS);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // udp_details is dropped on every upgrade and recreated empty by the onCreate call below.
        db.execSQL("DROP TABLE IF EXISTS " + DbSchema.UDP_DETAILS_TABLE);
        // newVersion always equals DATABASE_VERSION, so any upgrade from an older version adds
        // pingIp to the existing details table.
        if (newVersion == 17) {
            db.execSQL("ALTER TABLE "+DbSchema.DETAILS_TABLE+" ADD COLUMN pingIp TEXT");
        }
        // onCreate uses create if not exists, so tables that are already present keep their rows.
        onCreate(db);
    }
}
