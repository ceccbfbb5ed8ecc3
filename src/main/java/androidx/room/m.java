package androidx.room;

import com.google.gson.Gson;
import com.valtavo.newvpn.VPN.java.transport.relay.vo.ResponseVO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the relay's answer to the handshake: one line of JSON. */
public final class m {
    public static ResponseVO E(InputStream input) throws IOException {
        // Byte by byte, so nothing after the line (the first packet frames) is consumed.
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = input.read()) != -1 && b != '\n') {
            line.write(b);
        }
        if (line.size() == 0) {
            throw new IOException("Relay closed the connection");
        }
        return new Gson().fromJson(line.toString("UTF-8"), ResponseVO.class);
    }
}
