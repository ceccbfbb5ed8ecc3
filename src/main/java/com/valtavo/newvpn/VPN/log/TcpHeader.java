package com.valtavo.newvpn.VPN.log;

import java.nio.ByteBuffer;

/** The fixed 20 bytes of a TCP header, read from the buffer's position; options are skipped. */
public final class TcpHeader {
    public final int sourcePort;
    public final int destinationPort;
    public final long sequenceNumber;
    public final long acknowledgementNumber;
    public final int headerLength;
    public final int flags;
    public final int window;
    public final int checksum;
    public final int urgentPointer;

    public TcpHeader(ByteBuffer byteBuffer) {
        this.sourcePort = byteBuffer.getShort() & 65535;
        this.destinationPort = byteBuffer.getShort() & 65535;
        this.sequenceNumber = byteBuffer.getInt() & 0xFFFFFFFFL;
        this.acknowledgementNumber = byteBuffer.getInt() & 0xFFFFFFFFL;
        this.headerLength = ((byteBuffer.get() & 255) >> 4) * 4;
        this.flags = byteBuffer.get() & 255;
        this.window = byteBuffer.getShort() & 65535;
        this.checksum = byteBuffer.getShort() & 65535;
        this.urgentPointer = byteBuffer.getShort() & 65535;
        int options = this.headerLength - 20;
        if (options > 0 && options <= byteBuffer.remaining()) {
            byteBuffer.position(byteBuffer.position() + options);
        }
    }

    @Override
    public final String toString() {
        return "TCPHeader{sourcePort=" + sourcePort + ", destinationPort=" + destinationPort + ", flags=" + flags + "}";
    }
}
