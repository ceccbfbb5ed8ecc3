/*
 * Parses the fixed 20-byte IPv4 header from a ByteBuffer and stores each field masked to an
 * unsigned value. It then moves the buffer past any options that fit in the remaining bytes, so a
 * TCP or UDP header reader can continue from the same buffer. The protocol number is reduced to a
 * small transport code that callers switch on.
 */
package com.valtavo.newvpn.VPN.log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public final class IpHeader {
    public final byte version;
    public final byte headerLength;
    public final short typeOfService;
    public final int totalLength;
    public final int identification;
    public final short ttl;
    public final short protocol;
    // 1 = TCP, 2 = UDP, 3 = other
    public final int transportType;
    public final int headerChecksum;
    public final InetAddress sourceAddress;
    public final InetAddress destinationAddress;

    public IpHeader(ByteBuffer byteBuffer) throws UnknownHostException {
        byte versionAndLength = byteBuffer.get();
        // 0x45, the usual first byte, gives version 4 and headerLength 5, that is five 32-bit
        // words or 20 bytes with no options.
        this.version = (byte) (versionAndLength >> 4);
        this.headerLength = (byte) (versionAndLength & 15);
        this.typeOfService = (short) (byteBuffer.get() & 255);
        this.totalLength = byteBuffer.getShort() & 65535;
        // Four bytes are read here, so this value holds identification, flags and fragment offset
        // together, as the toString label says.
        this.identification = byteBuffer.getInt();
        this.ttl = (short) (byteBuffer.get() & 255);
        this.protocol = (short) (byteBuffer.get() & 255);
        // 6 and 17 are the IP protocol numbers of TCP and UDP.
        this.transportType = this.protocol == 6 ? 1 : this.protocol == 17 ? 2 : 3;
        this.headerChecksum = byteBuffer.getShort() & 65535;
        byte[] address = new byte[4];
        byteBuffer.get(address, 0, 4);
        this.sourceAddress = InetAddress.getByAddress(address);
        byteBuffer.get(address, 0, 4);
        this.destinationAddress = InetAddress.getByAddress(address);
        // Options (IHL above 5 words) are skipped, so the transport header is read where it starts.
        int options = (this.headerLength - 5) * 4;
        // If the options length exceeds the bytes left, the position stays just after the 20 fixed
        // bytes. An IHL below 5 gives a negative length and likewise skips nothing.
        if (options > 0 && options <= byteBuffer.remaining()) {
            byteBuffer.position(byteBuffer.position() + options);
        }
    }

    @Override
    public final String toString() {
        return "IP4Header{version=" + ((int) this.version) + ", IHL=" + ((int) this.headerLength) + ", typeOfService=" + ((int) this.typeOfService) + ", totalLength=" + this.totalLength + ", identificationAndFlagsAndFragmentOffset=" + this.identification + ", TTL=" + ((int) this.ttl) + ", protocol=" + ((int) this.protocol) + ":" + com.jcraft.jsch.a_2.transportName(this.transportType) + ", headerChecksum=" + this.headerChecksum + ", sourceAddress=" + this.sourceAddress.getHostAddress() + ", destinationAddress=" + this.destinationAddress.getHostAddress() + "}";
    }
}
