/*
 * Reads the fixed eight-byte UDP header from a buffer positioned right after the IP header, as
 * describePacket leaves it, keeping each 16-bit field as an unsigned int.
 */
package com.valtavo.newvpn.VPN.log;

import java.nio.ByteBuffer;

public final class UdpHeader {
    public final int sourcePort;
    public final int destinationPort;
    public final int length;
    public final int checksum;

    public UdpHeader(ByteBuffer byteBuffer) {
        // Masking with 65535 turns a negative short into its unsigned value; port 53000 reads as
        // -12536 and becomes 53000.
        this.sourcePort = byteBuffer.getShort() & 65535;
        this.destinationPort = byteBuffer.getShort() & 65535;
        this.length = byteBuffer.getShort() & 65535;
        this.checksum = byteBuffer.getShort() & 65535;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UDPHeader{sourcePort=");
        sb.append(this.sourcePort);
        sb.append(", destinationPort=");
        sb.append(this.destinationPort);
        sb.append(", length=");
        sb.append(this.length);
        sb.append(", checksum=");
        return sb.append(this.checksum).append('}').toString();
    }
}
