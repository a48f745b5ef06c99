/*
 * Package-private helpers for closing without checked exceptions, recursively deleting everything
 * inside a directory, and reading a Reader to its end. The two Charset constants are resolved once
 * when the class loads; LineReader checks its charset against US_ASCII.
 */
package app.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

import app.crypto.XorCipher;

/*package*/ final class IoUtils {
    /*package*/ static final Charset US_ASCII   = Charset.forName(XorCipher.decrypt(new byte[]{}, ""));
    /*package*/ static final Charset UTF_8      = Charset.forName(XorCipher.decrypt(new byte[]{}, ""));

    private IoUtils() {
    }

    static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read, and that case is
        // reported as an IOException.
        if (files == null) {
            throw new IOException(XorCipher.decrypt(new byte[]{}, "") + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because File.delete fails on non-empty
                // directories. dir itself is kept. The first failed delete stops the loop, leaving
                // earlier entries already removed.
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(XorCipher.decrypt(new byte[]{}, "") + file);
            }
        }
    }

    static String readFully(Reader reader) throws IOException {
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
            return writer.toString();
        } finally {
            // The reader is closed on both success and failure, so callers cannot reuse it.
            reader.close();
        }
    }
}
