/*
 * Collects the bytes of a line that spans several LineReader refills and decodes them with the
 * owner's charset. One trailing carriage return is dropped, so a CR LF pair split across refills
 * still yields the bare line.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

class LineBuffer extends ByteArrayOutputStream {
    final LineReader owner;

    LineBuffer(LineReader owner, int expectedLength) {
        super(expectedLength);
        this.owner = owner;
    }

    @Override
    public String toString() {
        int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
        try {
            return new String(buf, 0, length, owner.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
