/*
 * Records one VPN session row in the local log store, reports each new destination endpoint found
 * in raw IPv4 packets, and uploads stored logs to a remote savelog endpoint. The service
 * constructor inserts the session row (ip, pin, carrier, network type, NAT address and AS number)
 * and keeps its id in logId, which closeLog later stamps with end time and reason. describePacket
 * reads the IP header and then the TCP or UDP header from one buffer, so they must be read in that
 * order. uploadLogs sends every stored log that has connections, and on a status 200 reply deletes
 * rows according to its mode. run schedules periodicTask on timer every five minutes until
 * uploadLogs("destroy") cancels it.
 */
package com.valtavo.newvpn.VPN.log;

import android.app.UiModeManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.valtavo.newvpn.VPN.VoVpnService;
import com.valtavo.newvpn.VPNApplication;

import api.ApiClient;
import app.auth.ApiConfig;
import app.model.ServerResponse;
import app.network.IpUtils;
import app.network.NetConfig;
import app.network.NetUtils;
import app.network.PrefUtils;
import app.norlelix.DbSchema;
import app.norlelix.LogDatabase;
import app.norlelix.LogStore;

import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PacketLogHelper extends Thread {
    /**
     * Endpoints already returned by describePacket. Each is kept for the object's life, so every
     * later packet to the same endpoint yields null.
     */
    public final ArrayList<String> addresses = new ArrayList<>();
    public final boolean enabled = true;
    public final LogStore logDb;
    /**
     * Used by run. uploadLogs with mode "destroy" cancels it, and a cancelled Timer cannot be
     * scheduled again.
     */
    public final Timer timer = new Timer();
    public final PeriodicTask periodicTask = new PeriodicTask();
    public final Context context;
    public LinkedBlockingQueue<byte[]> packetQueue;
    /**
     * Id of the session row inserted by the service constructor, used by closeLog. The
     * Context-only constructor leaves it 0.
     */
    public long logId;

    public PacketLogHelper(VoVpnService vpnService, LinkedBlockingQueue<byte[]> queue, String pin, String ip, String ipDetails) {
        this.context = vpnService;
        this.packetQueue = queue;
        this.logDb = new LogStore(vpnService);
        long currentTimeMillis = System.currentTimeMillis();
        String carrierName = NetUtils.getCarrierName(vpnService);
        String networkType = NetUtils.getNetworkType(vpnService);
        String nat = "";
        String asn;
        try {
            // When ipDetails is JSON with "ip" and "org", nat briefly holds the org's first word,
            // which then moves to asn, and nat is replaced by the ip value. For example, org
            // "AS64500 Example Net" gives asn "AS64500". A one-word org leaves asn empty.
            if (NetUtils.isJson(ipDetails)) {
                JSONObject json = new JSONObject(ipDetails);
                String natIp = json.getString("ip");
                // the first word of "org" is taken as the AS number
                if (json.getString("org").split(" ").length > 1) {
                    nat = json.getString("org").split(" ")[0];
                }
                asn = nat;
                nat = natIp;
            } else {
                asn = "";
            }
        } catch (Exception e) {
            nat = PrefUtils.getPrefString(vpnService, "pref_last_nat");
            e.printStackTrace();
            asn = "";
        }
        ContentValues values = new ContentValues();
        values.put("ip", ip);
        values.put("sim_op_code", carrierName);
        values.put("pin", pin);
        values.put("start_time", Long.valueOf(currentTimeMillis));
        values.put("nw", networkType);
        values.put("nat", nat);
        values.put("asn", asn);
        // The store is opened only around the insert, and the returned row id becomes logId.
        this.logDb.open();
        long insertLog = this.logDb.db.insert(DbSchema.VPN_LOGS_TABLE, null, values);
        this.logDb.close();
        this.logId = insertLog;
    }

    public PacketLogHelper(Context context) {
        this.context = context;
        this.logDb = new LogStore(context);
        ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType();
    }

    // Returns "host:port:protocol" of the packet's destination the first time it is seen, else null.
    public final String describePacket(byte[] packet) {
        TcpHeader tcpHeader;
        UdpHeader udpHeader;
        int tcpFlag;
        int udpFlag;
        String endpoint;
        try {
            ByteBuffer buffer = ByteBuffer.wrap(packet);
            // IpHeader leaves the buffer at the transport header, where TcpHeader or UdpHeader
            // reads the ports. A packet too short for these reads throws a buffer underflow out of
            // this method, since only UnknownHostException is caught here.
            IpHeader ipHeader = new IpHeader(buffer);
            if (ipHeader.transportType == 1) {
                tcpHeader = new TcpHeader(buffer);
                udpHeader = null;
                tcpFlag = 1;
                udpFlag = 0;
            } else if (ipHeader.transportType == 2) {
                tcpHeader = null;
                udpHeader = new UdpHeader(buffer);
                tcpFlag = 0;
                udpFlag = 1;
            } else {
                tcpHeader = null;
                udpHeader = null;
                tcpFlag = 0;
                udpFlag = 0;
            }
            try {
                StringBuilder sb = new StringBuilder(ipHeader.destinationAddress.getHostAddress());
                if (tcpFlag != 0) {
                    sb.append(":");
                    sb.append(tcpHeader.destinationPort);
                } else if (udpFlag != 0) {
                    sb.append(":");
                    sb.append(udpHeader.destinationPort);
                }
                try {
                    sb.append(":");
                    sb.append((int) ipHeader.protocol);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                endpoint = sb.toString();
            } catch (Exception e2) {
                e2.printStackTrace();
                endpoint = null;
            }
        } catch (UnknownHostException e3) {
            e3.printStackTrace();
            return null;
        }
        if (endpoint == null) {
            return null;
        }
        // A repeated endpoint returns null, so callers see each host, port and protocol only once.
        if (this.addresses.contains(endpoint)) {
            return null;
        }
        this.addresses.add(endpoint);
        return endpoint;
    }

    public final void uploadLogs(final String mode) {
        final Context context = this.context;
        // "destroy" stops the periodic timer before this final upload; other modes leave it
        // running.
        if (mode.equals("destroy")) {
            try {
                this.timer.cancel();
                this.periodicTask.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            JSONArray allLogsJsonArray = this.logDb.getLogs();
            if (allLogsJsonArray.length() > 0) {
                for (int i = 0; i < allLogsJsonArray.length(); i++) {
                    // Only logs with at least one connection are sent. The others stay in the
                    // store untouched.
                    if (allLogsJsonArray.getJSONObject(i).getJSONArray("connections").length() > 0) {
                        JSONObject json = new JSONObject();
                        int logRowId = 0;
                        try {
                            json = allLogsJsonArray.getJSONObject(i);
                            // The row id is taken out of the payload but kept for deleting rows
                            // after a successful reply. A log without an id leaves it 0.
                            if (json.has("id")) {
                                logRowId = json.getInt("id");
                                json.remove("id");
                            }
                            try {
                                json.put("natinfo", PrefUtils.getPrefString(context, "pref_ip_details"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Account fields come from "user_acc_pref" and are empty strings when
                            // not saved.
                            SharedPreferences sharedPreferences = context.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE);
                            String username = sharedPreferences.getString("pref_username", "");
                            String password = sharedPreferences.getString("pref_password", "");
                            String emailId = sharedPreferences.getString("pref_emailid", "");
                            VPNApplication application = VPNApplication.instance;
                            json.put("isemu", false);
                            json.put("isroot", false);
                            json.put("prefix", "313");
                            json.put("username", username);
                            json.put("password", password);
                            json.put("emailid", emailId);
                            json.put("os", "ard");
                            json.put("osv", Build.VERSION.RELEASE);
                            json.put("clientkey", "CLIENT_KEY");
                            json.put("dv", Build.MODEL);
                            final String deviceId = IpUtils.getDeviceId(context);
                            json.put("did", deviceId);
                            json.put("tz", Calendar.getInstance().getTimeZone().getID());
                            if (NetConfig.verbose) {
                                json.toString();
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        try {
                            if (NetUtils.isJson(json.toString())) {
                                // Gson turns the JSON into a string-keyed map for saveLog. The
                                // call is asynchronous, so the loop moves on at once and any
                                // deletion happens later in the callback.
                                Map params = (Map) new Gson().fromJson(json.toString(), new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                                final int rowId = logRowId;
                                ApiClient.getApi(false).saveLog(ApiConfig.baseUrl + "v3/user/savelog", NetConfig.publicIp, params).enqueue(new Callback<ServerResponse>() {
                                    @Override
                                    public final void onFailure(Call<ServerResponse> call, Throwable th) {
                                        // On a failed call nothing is deleted, so the same log is
                                        // sent again by a later upload.
                                        ApiConfig.updateBaseUrl(PacketLogHelper.this.context);
                                    }

                                    @Override
                                    public final void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                                        if (response.isSuccessful() && response.body() != null) {
                                            ServerResponse serverResponse = response.body();
                                            // Rows are deleted only when the HTTP reply succeeds
                                            // and the body status is 200. Any other reply keeps
                                            // them.
                                            if (serverResponse.getStatus() == null || serverResponse.getStatus().intValue() != 200) {
                                                return;
                                            }
                                            // Any mode but "inside" deletes the session row
                                            // together with its connections.
                                            if (!mode.equals("inside")) {
                                                LogDatabase logStore = PacketLogHelper.this.logDb;
                                                try {
                                                    logStore.open();
                                                    // rowId 0 means the whole log tables are cleared
                                                    if (rowId == 0) {
                                                        logStore.db.delete(DbSchema.VPN_LOGS_TABLE, null, null);
                                                        logStore.db.delete(DbSchema.LOG_CONNECTIONS_TABLE, null, null);
                                                    } else {
                                                        logStore.db.delete(DbSchema.VPN_LOGS_TABLE, "id=?", new String[]{String.valueOf(rowId)});
                                                        logStore.db.delete(DbSchema.LOG_CONNECTIONS_TABLE, "log_id=?", new String[]{String.valueOf(rowId)});
                                                    }
                                                    logStore.close();
                                                    return;
                                                } catch (Exception e2) {
                                                    e2.printStackTrace();
                                                    return;
                                                }
                                            }
                                            // In "inside" mode only the sent connections are
                                            // deleted and the session row stays. With rowId 0 this
                                            // matches log_id 0.
                                            LogDatabase logStore = PacketLogHelper.this.logDb;
                                            try {
                                                logStore.open();
                                                logStore.db.delete(DbSchema.LOG_CONNECTIONS_TABLE, "log_id=?", new String[]{String.valueOf(rowId)});
                                                logStore.close();
                                            } catch (Exception e3) {
                                                e3.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Stamps the end time and reason on the row whose id is logId, opening the store only for the
     * update.
     */
    public final void closeLog(long endTime, String reason) {
        ContentValues values = new ContentValues();
        values.put("end_time", Long.valueOf(endTime));
        values.put("reason", reason);
        this.logDb.open();
        this.logDb.db.update(DbSchema.VPN_LOGS_TABLE, values, "id=?", new String[]{String.valueOf(this.logId)});
        this.logDb.close();
    }

    @Override
    public final void run() {
        // The b_2 runnable gets its own thread. periodicTask then runs at once and every 300000 ms
        // (five minutes) until it is cancelled.
        new Thread(new androidx.activity.b_2(this, 9)).start();
        this.timer.scheduleAtFixedRate(this.periodicTask, 0L, 300000L);
    }
}
