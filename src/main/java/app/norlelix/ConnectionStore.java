/*
 * Reads and writes connection state and server details in the vpn_android database. Each method
 * opens the shared writable handle, runs one statement against the first row or the id-1 row, then
 * closes the handle. lastQuery keeps the text of the most recent select.
 */
package app.norlelix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;

@SuppressWarnings("ALL")
public final class ConnectionStore extends VpnDatabase {
    public String lastQuery;

    public ConnectionStore(Context context) {
        super(context);
    }

    public final boolean isConnected() {
        // Stays false when the connection table is empty or any step throws, because the exception
        // is swallowed.
        boolean is_connected = false;
        lastQuery = "select * from " + "connection";
        try {
            open();
            Cursor cursor = db.rawQuery(lastQuery, null);
            if (cursor.moveToFirst()) {
                if (cursor.getInt(cursor.getColumnIndex("connected")) == 1) {
                    is_connected = true;
                }

            }
            cursor.close();
            close();
        } catch (Exception ignored) {
        }
        return is_connected;
    }

    public final void setConnected(int isConnected) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("connected", isConnected);
            open();
            // Targets only the row with id 1, which is the row VpnDatabase.onCreate inserts into
            // the empty autoincrement table.
            db.update("connection", contentValues, ((("id") + "=?")), new String[]{
                    "1"});
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final HashMap getDetails() {
        HashMap details = new HashMap();

        lastQuery = "select * from " + DbSchema.DETAILS_TABLE;
        open();
        Cursor cursor = db.rawQuery(lastQuery, null);
        // An empty details table yields an empty map, and unlike in isConnected, errors here reach
        // the caller.
        if (cursor.moveToFirst()) {
            details.put("ip", cursor.getString(cursor.getColumnIndex("ip")));
            details.put("key", cursor.getString(cursor.getColumnIndex("key")));
            details.put("pingIp", cursor.getString(cursor.getColumnIndex("pingIp")));
        }
        cursor.close();
        close();
        return details;

    }

    public final String getNetwork() {
        String network = "";
        lastQuery = "select * from " + DbSchema.DETAILS_TABLE;
        open();
        Cursor cursor = db.rawQuery(lastQuery, null);
        // Returns an empty string when details has no row.
        if (cursor.moveToFirst()) network = cursor.getString(cursor.getColumnIndex("network"));
        cursor.close();
        close();
        return network;
    }

    public final String getPin() {
        String pin = "";
        try {
            lastQuery = "select * from " + "connection";
            open();
            Cursor cursor = db.rawQuery(lastQuery, null);
            // pin is read from the first connection row; errors are printed and leave the empty
            // default.
            if (cursor.moveToFirst())
                pin = cursor.getString(cursor.getColumnIndex("pin"));
            cursor.close();
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pin;
    }

    public final void saveDetails(long time, String ip, String key, String network, String pingIp) {
        // A null or empty pingIp takes the value of ip.
        if (pingIp == null || pingIp.equals("")) pingIp = ip;
        // insert or replace with id 1 keeps details to a single row that each save overwrites.
        // validity is fixed at 20, and time is stored in lastUpdated.
        String _sql = "insert or replace into details(id,ip,key,network,validity,lastUpdated,pingIp) values ('1',?,?,?,'20',?,?);";
        open();
        db.execSQL(_sql, new Object[]{ip, key, network, time, pingIp});
        close();
    }


}
