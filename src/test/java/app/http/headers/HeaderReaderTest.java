package app.http.headers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.EOFException;

import okhttp3.Headers;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderReaderTest {

    @Test
    public void readsHeaderLinesUpToTheBlankLine() throws Exception {
        Buffer source = new Buffer().writeUtf8("Content-Type: text/plain\r\nX-Token:abc\n: lenient\n\nbody");
        Headers headers = new HeaderReader(source).readHeaders();
        assertEquals("text/plain", headers.get("Content-Type"));
        assertEquals("abc", headers.get("X-Token"));
        assertEquals("lenient", headers.get(""));
        assertEquals("body", source.readUtf8());

        // the limit is shared by all lines
        HeaderReader small = new HeaderReader(new Buffer().writeUtf8("A: 12345\r\nB: 12345\r\n\r\n"));
        small.bytesLeft = 12;
        assertThrows(EOFException.class, small::readHeaders);
    }
}
