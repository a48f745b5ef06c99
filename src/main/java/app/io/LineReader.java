/*
 * Reads LF or CR LF terminated lines from an InputStream through a fixed byte buffer, decoding
 * each line with the IoUtils US_ASCII charset. readLine scans the buffered bytes for a line feed.
 * When none is found, it copies the partial line into a LineBuffer and refills until a line feed
 * appears. pos and end mark the unread part of buf, and every readLine and close synchronizes on
 * the stream.
 */
package app.io;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import app.crypto.XorCipher;

class LineReader implements Closeable {
    private static final byte CR = (byte) '\r';
    private static final byte LF = (byte) '\n';

    private final InputStream in;
    final Charset charset;
    private byte[] buf;
    private int pos;
    /**
     * Set to -1 just before a refill inside readLine; if that refill hits end of stream it stays
     * -1 and isEof returns true.
     */
    private int end;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    private void fillBuffer() throws IOException {
        final int result = in.read(buf, 0, buf.length);
        if (result == -1) {
            // End of stream surfaces as EOFException rather than a null line, so a final line
            // without a line feed is never returned.
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    public boolean isEof() {
        return end == -1;
    }

    @Override
    public void close() throws IOException {
        synchronized(in) {
            // A null buf marks the reader closed, so a second close does nothing and readLine then
            // throws.
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    public String readLine() throws IOException {
        synchronized(in) {
            if (buf == null) {
                throw new IOException(XorCipher.decrypt(new byte[]{}, ""));
            }

            if (pos >= end) {
                fillBuffer();
            }
            for (int i = pos; i != end; i++) {
                if (buf[i] == LF) {
                    // A CR just before the LF is dropped only when both lie in this buffer. For
                    // example, bytes 'a','b','\r','\n' at pos 0 give lineEnd 2 and the line "ab",
                    // and pos moves to 4.
                    final int lineEnd = (i != pos && buf[i - 1] == CR) ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            LineBuffer out = new LineBuffer(this, 80 + end - pos);
            while (true) {
                out.write(buf, pos, end - pos);
                end = -1;
                fillBuffer();
                for (int i = pos; i != end; i++) {
                    if (buf[i] == LF) {
                        // If the LF is the first byte of the refill, nothing is appended; a CR
                        // ending the previous chunk is then removed by LineBuffer.toString.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(XorCipher.decrypt(new byte[]{}, ""));
        }
        // Only the charset held in IoUtils.US_ASCII is accepted; any other charset is rejected.
        if (!charset.equals(IoUtils.US_ASCII)) {
            throw new IllegalArgumentException(XorCipher.decrypt(new byte[]{}, ""));
        }
        this.in = in;
        this.charset = charset;
        buf = new byte[capacity];
    }
}
