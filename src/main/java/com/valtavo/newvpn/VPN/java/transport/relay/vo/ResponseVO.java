package com.valtavo.newvpn.VPN.java.transport.relay.vo;

/**
 * Defaults when a value is never set: message "", action "connect", numbers 0, other strings null.
 * toString leaves out action.
 */
public final class ResponseVO {
  @lg.b_2("code")
  int code;
  @lg.b_2("message")
  String message = "";
  @lg.b_2("ipAddress")
  String ipAddress;
  @lg.b_2("dns")
  String dns;
  @lg.b_2("route")
  String route;
  @lg.b_2("mtu")
  int mtu;
  @lg.b_2("udpPort")
  int udpPort;
  @lg.b_2("tcpPort")
  int tcpPort;
  @lg.b_2("action")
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
   * Afterwards getUdpPort returns 0, the same value as when no port was ever set.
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
