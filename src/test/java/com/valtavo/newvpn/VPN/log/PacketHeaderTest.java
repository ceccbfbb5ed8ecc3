package com.valtavo.newvpn.VPN.log;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PacketHeaderTest {

    static byte[] packet(int protocol) {
        ByteBuffer b = ByteBuffer.allocate(28);
        b.put((byte) 0x45).put((byte) 0).putShort((short) 28).putInt(0x1234_4000)
                .put((byte) 64).put((byte) protocol).putShort((short) 0xBEEF)
                .put(new byte[]{10, 8, 0, 2}).put(new byte[]{10, 8, 0, 1})
                .putShort((short) 40000).putShort((short) 53).putShort((short) 8).putShort((short) 0xCAFE);
        return b.array();
    }

    @Test
    public void packetLogReadsIpThenUdpHeader() throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(packet(17));
        IpHeader ip = new IpHeader(buffer);
        UdpHeader udp = new UdpHeader(buffer);
        assertEquals(4, ip.version);
        assertEquals(5, ip.headerLength);
        assertEquals(28, ip.totalLength);
        assertEquals(64, ip.ttl);
        assertEquals(2, ip.transportType);
        assertEquals(0xBEEF, ip.headerChecksum);
        assertEquals("10.8.0.2", ip.sourceAddress.getHostAddress());
        assertEquals("10.8.0.1", ip.destinationAddress.getHostAddress());
        assertEquals(40000, udp.sourcePort);
        assertEquals(53, udp.destinationPort);
        assertEquals(8, udp.length);
        assertEquals("UDPHeader{sourcePort=40000, destinationPort=53, length=8, checksum=51966}", udp.toString());
    }

    @Test
    public void packetLogSkipsIpOptions() {
        ByteBuffer b = ByteBuffer.allocate(44);
        b.put((byte) 0x46).put((byte) 0).putShort((short) 44).putInt(0).put((byte) 64).put((byte) 6).putShort((short) 0)
                .put(new byte[]{10, 8, 0, 2}).put(new byte[]{10, 8, 0, 1}).putInt(0x01010100)
                .putShort((short) 40000).putShort((short) 8443).putInt(1).putInt(0).put((byte) 0x50);
        assertEquals("10.8.0.1:8443:6", new PacketLogHelper(RuntimeEnvironment.getApplication()).describePacket(b.array()));
    }

    @Test
    public void transportTypeFollowsProtocolNumber() throws Exception {
        assertEquals(1, new IpHeader(ByteBuffer.wrap(packet(6))).transportType);
        assertEquals(3, new IpHeader(ByteBuffer.wrap(packet(1))).transportType);
    }
}
