/*
 * Holds table names and creation SQL for two SQLite files. VpnDatabase builds details,
 * connection_information and udp_details in vpn_android, and LogDatabase builds vpn_logs and
 * log_connections in the file named by LOG_DB_NAME.
 */
package app.norlelix;

public final class DbSchema {
    public static final String DETAILS_TABLE = "details";
    /**
     * details holds one row, id 1, which ConnectionStore.saveDetails rewrites;
     * VpnDatabase.onUpgrade also adds pingIp to existing tables.
     */
    public static final String CREATE_DETAILS =
            "create table if not exists `details` " +
                    "(id integer primary key," +
                    "ip text," +
                    "key text, " +
                    "network text, " +
                    "validity integer," +
                    "lastUpdated long," +
                    "pingIp text" +
                    ");";

    public static final String CREATE_CONNECTION_INFO =
            "create table if not exists `connection_information` " +
                    "(id integer primary key," +
                    "ip text," +
                    "protoIndex text, " +
                    "startTime long, " +
                    "endTime long," +
                    "isSuccess integer " +
                    ");";


    public static final String UDP_DETAILS_TABLE = "udp_details";
    public static final String CREATE_UDP_DETAILS =
            "create table if not exists `udp_details` " +
                    "(id integer primary key," +
                    "ip text," +
                    "used integer" +
                    ");";


    public static final String LOG_DB_NAME = "vpn_logs";
    public static final String VPN_LOGS_TABLE = "vpn_logs";
    /**
     * sim_op_code has no declared type, which SQLite accepts; LogStore reads it as text under the
     * key nc.
     */
    public static final String CREATE_VPN_LOGS =
            "create table if not exists `vpn_logs` " +
                    "(id integer primary key," +
                    "ip text," +
                    "port text," +
                    "pin text," +
                    "start_time long," +
                    "end_time long," +
                    "nw text," +
                    "sim_op_code," +
                    "nat text," +
                    "asn text," +
                    "reason text" +
                    ");";

    public static final String LOG_CONNECTIONS_TABLE = "log_connections";
    /**
     * Each row links one destination string to a vpn_logs row through log_id.
     */
    public static final String CREATE_LOG_CONNECTIONS =
            "create table if not exists `log_connections` " +
                    "(id integer primary key," +
                    "log_id integer," +
                    "destinations text" +
                    ");";


    /**
     * Seeds the connection table with one row holding an empty pin, and connected takes its
     * default of 0.
     */
    public static final String INSERT_PIN_SQL = "insert into '" + "connection" + "' (pin) values('')";

}
