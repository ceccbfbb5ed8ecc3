/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.valtavo.newvpn.VPN.java.transport.relay.vo;

import java.io.Serializable;

public final class RelayPayload implements Serializable {
}
