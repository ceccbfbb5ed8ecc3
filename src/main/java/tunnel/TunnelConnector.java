/*
 * Performs the tunnel handshake at construction. connect picks a random server entry and either
 * builds a TunnelCore straight from the entry's port, or sends a request over TLS, TCP, UDP or an
 * SSH-forwarded local port. handleResponse parses the JSON reply into upload and download server
 * lists for a new TunnelCore stored on the service. Failures close the socket and call connect
 * again until the attempt counter runs out; then the core is cleared and an error is broadcast.
 * connectionId is saved to preferences and read back as lastConnectionId on the next connect.
 */
package tunnel;

import com.valtavo.newvpn.VPN.VoVpnService;

import app.network.NetConfig;
import app.network.NetUtils;
import app.network.PrefUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TunnelConnector extends VpnInterface implements Runnable {
    /**
     * Starts at 1 and is shared by both catch paths in connect. Timeouts give up after two tries
     * (1→2 retry, 2→3 stop). Other exceptions give up after three (1→2, 2→3, then stop at 3).
     */
    public int attempts;
    public final boolean active3;
    public final String clientId;
    public Socket socket;
    /**
     * Starts as "0" and is passed to each request as the previous reply, then replaced by its
     * result. An empty result hands retrying to the service.
     */
    public String response;
    /**
     * When true, neither connect nor handleResponse creates a TunnelCore.
     */
    public boolean stopped;
    public ProtocolClient helper;
    public final byte[] key;
    public final VoVpnService service3;
    public final String[] servers;
    public final String token;
    /**
     * Static, so the value is shared by all instances. It is set from each successful reply.
     */
    public static String connectionId = "0";
    public static String lastConnectionId = "0";

    /**
     * Calls connect() at the end, so all network I/O and retries run on the caller's thread before
     * the constructor returns. session is used as the host name throughout connect.
     */
    public TunnelConnector(String session, byte[] key, VoVpnService service, VoVpnService service2, String[] servers, String token, String clientId) {
        super(0, service2, service, session, key);
        this.response = "0";
        this.attempts = 1;
        this.stopped = false;
        this.active3 = true;
        this.helper = new ProtocolClient();
        this.servers = servers;
        this.service3 = service;
        this.key = key;
        this.token = token;
        this.clientId = clientId;
        connect();
    }

    // Entries look like "host[,scN][,pcX]": scN repeats the entry N times, pcX appends ",X" to the host.
    public static String[] parseServerList(JSONArray array) {
        // Starts with room for 10 entries and grows on demand. The final copy trims unused slots.
        String[] result = new String[10];
        int count = 0;
        for (int i = 0; i < array.length(); i++) {
            try {
                String[] entry = array.getString(i).split(",");
                if (entry.length > 1) {
                    if (entry[1].startsWith("sc")) {
                        // Example: "a,sc3" yields a, a, a, and "a,sc2,pc9" yields "a,9" twice. A
                        // negative count throws and the entry is skipped.
                        int copies = Integer.parseInt(entry[1].replace("sc", ""));
                        String[] repeated = new String[copies];
                        for (int j = 0; j < copies; j++) {
                            repeated[j] = entry[0];
                        }
                        if (entry.length > 2 && entry[2].startsWith("pc")) {
                            for (int j = 0; j < copies; j++) {
                                repeated[j] = entry[0] + "," + entry[2].replace("pc", "");
                            }
                        }
                        Arrays.toString(repeated);
                        if (count + copies > result.length) {
                            result = Arrays.copyOf(result, count + copies + 10);
                        }
                        System.arraycopy(repeated, 0, result, count, copies);
                        count += copies;
                    } else if (entry[1].startsWith("pc")) {
                        if (count == result.length) {
                            result = Arrays.copyOf(result, count + 10);
                        }
                        result[count] = entry[0] + "," + entry[1].replace("pc", "");
                        count++;
                    }
                } else {
                    if (count == result.length) {
                        result = Arrays.copyOf(result, count + 10);
                    }
                    result[count] = entry[0];
                    count++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Arrays.copyOf(result, count);
    }

    // Server entries look like "type:port[:mode]"; a mode of 0 or 1 skips the handshake request.
    public final void connect() {
        VoVpnService service = this.service;
        // A fresh ProtocolClient is made on every call, including retries.
        this.helper = new ProtocolClient();
        VoVpnService service3 = this.service3;
        String savedId = PrefUtils.getPrefString(service3.getApplicationContext(), "last_connection_id");
        if (savedId != null) {
            lastConnectionId = savedId;
        }
        String server;
        if (this.servers.length > 0) {
            String[] servers = this.servers;
            // With an empty server list the empty string matches no prefix below, so no request is
            // sent and the current response goes to handleResponse.
            server = servers[NetUtils.randomInRange(0, servers.length - 1)];
        } else {
            server = "";
        }
        JSONObject connectionLog = new JSONObject();
        try {
            connectionLog.put("Connection", server);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String[] parts = server.split(":");
        String[] uploadServers = new String[0];
        String[] downloadServers = new String[0];
        JSONObject ports = new JSONObject();
        try {
            // Example: "sl:443:1" gives ssl:443 for both upload and download, while "sl:443:0"
            // gives upload only. A mode of 2 or more takes the request path below, and a
            // non-numeric mode throws into the generic catch.
            if (parts.length > 2 && Integer.parseInt(parts[2]) <= 1) {
                boolean withDownload = Integer.parseInt(parts[2]) != 0;
                if (server.startsWith("sl")) {
                    uploadServers = new String[]{"ssl:" + server.split(":")[1]};
                    if (withDownload) {
                        downloadServers = new String[]{"ssl:" + server.split(":")[1]};
                    }
                    try {
                        ports.put("ssl", server.split(":")[1]);
                    } catch (Exception ignored) {
                    }
                } else if (server.startsWith("tp") || server.startsWith("ht")) {
                    uploadServers = new String[]{"http:" + server.split(":")[1]};
                    if (withDownload) {
                        downloadServers = new String[]{"http:" + server.split(":")[1]};
                    }
                    try {
                        ports.put("http", server.split(":")[1]);
                    } catch (Exception ignored) {
                    }
                } else if (server.startsWith("up") || server.startsWith("ds")) {
                    uploadServers = new String[]{"udp:" + server.split(":")[1]};
                    if (withDownload) {
                        downloadServers = new String[]{"udp:" + server.split(":")[1]};
                    }
                    try {
                        ports.put("udp", server.split(":")[1]);
                    } catch (Exception ignored) {
                    }
                } else if (server.startsWith("sh")) {
                    // The ssh case records its port under "http" and never adds a download server.
                    uploadServers = new String[]{"ssh:" + server.split(":")[1]};
                    try {
                        ports.put("http", server.split(":")[1]);
                    } catch (Exception ignored) {
                    }
                }
                if (NetConfig.verbose) {
                    Arrays.toString(uploadServers);
                    Arrays.toString(downloadServers);
                }
                if (!this.stopped) {
                    service3.tunnelCore = new TunnelCore(this.session, this.service, this.key, service3, this.token, uploadServers, downloadServers, uploadServers.length, downloadServers.length, ports, this.clientId);
                }
                // Returns even when no prefix matched, leaving empty server lists in the new core.
                return;
            }
            String mode;
            // The "+pfi" suffix is sent only while the service is reconnecting.
            if (service3.reconnecting) {
                mode = "frli0+pfi";
            } else {
                mode = "frli0";
            }
            String host = this.session;
            if (!server.startsWith("sl")) {
                if (server.startsWith("tp") || server.startsWith("ht")) {
                    InetAddress address = InetAddress.getByName(host);
                    int port = Integer.parseInt(server.split(":")[1]);
                    this.socket = ProtocolClient.createSocket2(address, port);
                    this.socket.setSoTimeout(5000);
                    this.response = this.helper.sendTcpRequest(this, this.socket, false, this.response, false, mode, "");
                } else if (server.startsWith("up") || server.startsWith("ds")) {
                    InetSocketAddress address = new InetSocketAddress(host, Integer.parseInt(server.split(":")[1]));
                    this.response = this.helper.sendUdpRequest(this, address, this.response, false, mode);
                } else if (server.startsWith("sh")) {
                    // Binding port 0 gets a free local port from the OS. The socket is closed so
                    // the SSH forward can bind that port, and 9090 is kept if binding fails.
                    int localPort = 9090;
                    try {
                        ServerSocket serverSocket = new ServerSocket(0);
                        localPort = serverSocket.getLocalPort();
                        serverSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The SSH password is derived from the reversed host name.
                    SshTunnel.connectSession(new StringBuilder(host).reverse().substring(0, 7) + "SSH_PASSWORD_SUFFIX", host, service);
                    // connectSession handles its own errors, so execution reaches the forward and
                    // loopback connect even after a failed SSH login. The loopback connect then
                    // fails into the catch below.
                    int remotePort = Integer.parseInt(server.split(":")[1]);
                    try {
                        // Forwards localPort on this device through the SSH session to
                        // host:remotePort, which the loopback socket below connects to.
                        SshTunnel.session.setPortForwardingL(localPort, host, remotePort);
                    } catch (Exception e) {
                        if (NetConfig.verbose) {
                            e.toString();
                        }
                    }
                    InetAddress loopback = InetAddress.getByName("127.0.0.1");
                    Socket localSocket = ProtocolClient.createSocket2(loopback, localPort);
                    this.socket = localSocket;
                    // Sends the fixed "frli0" rather than mode, so the reconnecting suffix is
                    // never sent over SSH.
                    this.response = this.helper.sendTcpRequest(this, localSocket, false, this.response, this.active3, "frli0", "");
                }
            } else {
                InetAddress address = InetAddress.getByName(host);
                int port = Integer.parseInt(server.split(":")[1]);
                this.socket = ProtocolClient.createTlsSocket(address, port);
                // With a 5-second read timeout, a slow reply ends in the SocketTimeoutException
                // branch.
                this.socket.setSoTimeout(5000);
                this.response = this.helper.sendRawRequest(this, this.socket, this.response, this.token, mode, "");
            }
            // An empty reply leaves retrying to the service and does not touch attempts.
            if (this.response.equals("")) {
                service3.retryConnect();
                return;
            }
            handleResponse(this.response);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // Closing and nulling the socket before retrying keeps the next attempt from reusing
            // it.
            closeSocket();
            this.attempts = this.attempts + 1;
            try {
                JSONObject errorLog = new JSONObject();
                errorLog.put("Exception", e.getMessage());
                if (this.attempts < 3) {
                    errorLog.put("action", "refetch");
                } else {
                    errorLog.put("action", "Disconnect");
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            if (this.attempts < 3) {
                connect();
            } else {
                // A null core makes ConnectTask return without starting a tunnel thread.
                service3.tunnelCore = null;
                service.stopForegroundService();
                service.broadcastStatus(6003, "Failed to connect VPN server, Try again");
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeSocket();
            try {
                JSONObject errorLog = new JSONObject();
                errorLog.put("Exception", e.getMessage());
                errorLog.put("action", "DisConnect");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            // The recursive call runs inside this catch, so each retry adds a stack frame until
            // attempts reaches 3.
            if (this.attempts < 3) {
                this.attempts = this.attempts + 1;
                connect();
                return;
            }
            service3.tunnelCore = null;
            service.stopForegroundService();
            service.broadcastStatus(6000, "Failed to connect VPN server, Try again");
        }
    }

    /**
     * A reply that is not JSON is ignored, leaving tunnelCore unchanged. Missing keys "pm", "p",
     * "up", "dp" or "id" throw JSONException to connect, which counts it as a failed attempt.
     */
    public final void handleResponse(String str) throws JSONException {
        if (NetUtils.isJson(str)) {
            JSONObject json = new JSONObject(str);
            JSONObject params = json.getJSONObject("pm");
            JSONObject payload = json.getJSONObject("p");
            JSONArray uploadList = payload.getJSONArray("up");
            JSONArray downloadList = payload.getJSONArray("dp");
            connectionId = payload.getString("id");
            // Saved so the next connect reads it back into lastConnectionId.
            PrefUtils.setPrefString(this.service3.getApplicationContext(), "last_connection_id", connectionId);
            String[] uploadServers = parseServerList(uploadList);
            String[] downloadServers = parseServerList(downloadList);
            try {
                JSONObject serverLog = new JSONObject();
                serverLog.put("Upload", Arrays.toString(uploadServers));
                serverLog.put("Download", Arrays.toString(uploadServers));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (NetConfig.verbose) {
                Arrays.toString(uploadServers);
                Arrays.toString(downloadServers);
                int length = downloadServers.length;
            }
            if (!this.stopped) {
                VoVpnService service = this.service3;
                // Here the "pm" object takes the place of the port map that the direct-mode branch
                // of connect passes.
                service.tunnelCore = new TunnelCore(this.session, this.service, this.key, service, this.token, uploadServers, downloadServers, uploadServers.length, downloadServers.length, params, this.clientId);
            }
        }
    }

    /**
     * Close errors are ignored. The field is nulled whether or not close succeeded.
     */
    private void closeSocket() {
        if (this.socket != null) {
            try {
                this.socket.close();
            } catch (IOException ignored) {
            }
            this.socket = null;
        }
    }

    /**
     * Empty. All connection work happens in the constructor through connect().
     */
    @Override
    public void run() {

    }
}
