package com.valtavo.newvpn.VPN.java.transport.relay.vo;

/**
 * What the service hands the relay tunnel: the relay host, the "protocol:transport:port" entry,
 * the user and secret it signs in with, and the setup path ("jvpn" or "jvpnrelay").
 */
public final class RelayCredentials {
    public String sessionName = "";
    public String host = "";
    public String ip = "";
    public String server = "";
    public String type = "";
    public String username = "";
    public String secret = "";
    public String token = "";
    public String baseUrl = "";
    public String endpoint = "";
    public String region = "";
    public String deviceId = "";
    public boolean useRelay = false;
    public boolean secure = false;
    public boolean encrypted = false;
    public boolean logEnabled = false;

    @Override
    public String toString() {
        return "RelayCredentials{host=" + host + ", server=" + server + ", type=" + type + ", user=" + username + "}";
    }
}
