/*
 * Exports stored VPN logs as JSON. getLogs walks every vpn_logs row and, while its own handle is
 * still open, calls getConnections to attach that row's destinations. getConnections then reuses
 * that handle instead of opening and closing its own.
 */
package app.norlelix;

import android.content.Context;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogStore extends LogDatabase {


    public LogStore(Context context) {
        super(context);
    }

    public final JSONArray getLogs() {
        JSONArray logs = new JSONArray();
        String lastQuery = "select * from " + DbSchema.VPN_LOGS_TABLE;
        open();
        Cursor cursor = db.rawQuery(lastQuery, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));

            JSONObject log_details = new JSONObject();
            try {
                log_details.put("ip", cursor.getString(cursor.getColumnIndex("ip")));
                log_details.put("id", id);
                log_details.put("pin", cursor.getString(cursor.getColumnIndex("pin")));
                // Times are sent as decimal strings rather than numbers.
                log_details.put("startTime", String.valueOf(cursor.getLong(cursor.getColumnIndex("start_time"))));
                log_details.put("nw", cursor.getString(cursor.getColumnIndex("nw")));
                // Column names are renamed for output: nat becomes natip and sim_op_code becomes
                // nc.
                log_details.put("natip", cursor.getString(cursor.getColumnIndex("nat")));
                log_details.put("nc", cursor.getString(cursor.getColumnIndex("sim_op_code")));
                log_details.put("port", cursor.getString(cursor.getColumnIndex("port")));
                log_details.put("reason", cursor.getString(cursor.getColumnIndex("reason")));
                log_details.put("endTime", String.valueOf(cursor.getLong(cursor.getColumnIndex("end_time"))));
            } catch (JSONException j) {
                j.printStackTrace();
            }
            try {
                log_details.put("connections", getConnections(id));
            } catch (Exception e) {
                e.printStackTrace();
            }
            logs.put(log_details);
        }
        cursor.close();
        close();
        return logs;
    }

    public final JSONArray getConnections(int log_id) {
        JSONArray connections = new JSONArray();

        String lastQuery = "select * from " + DbSchema.LOG_CONNECTIONS_TABLE + " where log_id='" + log_id + "'";
        // Records whether getLogs already opened db, so that only a handle opened here is closed
        // at the end.
        boolean wasOpen = db != null && db.isOpen();
        if (!wasOpen) {
            open();
        }
        try {
            Cursor cursor = db.rawQuery(lastQuery, null);
            // Returns an empty array when the log has no connections or when the query throws.
            while (cursor.moveToNext()) {
                connections.put(cursor.getString(cursor.getColumnIndex("destinations")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!wasOpen) {
            close();
        }
        return connections;
    }


}
