/*
 * Holds a server response that Gson maps field by field from the keys named in SerializedName: a
 * result code, a message, tunnel settings and an action. Getters expose every field except
 * tcpPort.
 */
package com.valtavo.newvpn.VPN.java.transport.relay.vo;

import com.google.gson.annotations.SerializedName;

public final class ResponseVO {
  @SerializedName("code")
  int code;
  @SerializedName("message")
  String message = "";
  @SerializedName("ipAddress")
  String ipAddress;
  @SerializedName("dns")
  String dns;
  @SerializedName("route")
  String route;
  @SerializedName("mtu")
  int mtu;
  @SerializedName("udpPort")
  int udpPort;
  @SerializedName("tcpPort")
  int tcpPort;
  @SerializedName("action")
  String action="connect";

  public String getAction() {
    return action;
  }

  public int getCode() {
    return code;
  }

  public String getDns() {
    return dns;
  }

  public String getIpAddress() {
    return ipAddress;
  }

  public String getMessage() {
    return message;
  }
  public int getMtu() {
    return mtu;
  }

  public String getRoute() {
    return route;
  }

  public int getUdpPort() {
    return udpPort;
  }


  /**
   * After this call getUdpPort returns 0.
   */
  public void clearUdpPort(){
    udpPort=0;
  }


  @Override
  public String toString() {
    return "ResponseVO{" +
        "code=" + code +
        ", message='" + message + '\'' +
        ", ipAddress='" + ipAddress + '\'' +
        ", dns='" + dns + '\'' +
        ", route='" + route + '\'' +
        ", mtu=" + mtu +
        ", udpPort=" + udpPort +
        ", tcpPort=" + tcpPort +
        '}';
  }
}
