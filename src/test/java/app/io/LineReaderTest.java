package app.io;

import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LineReaderTest {

    // The reader accepts only IoUtils.US_ASCII, whose charset name is a hidden string, so no line can be read;
    // the argument checks that come first still run.
    @Test
    public void rejectsMissingStreamOrNegativeCapacity() {
        // A null stream is rejected before the charset is checked.
        assertThrows(NullPointerException.class, () -> new LineReader(null, StandardCharsets.US_ASCII));
        // The three-argument form also takes a capacity, and -1 is refused.
        assertThrows(IllegalArgumentException.class,
                () -> new LineReader(new ByteArrayInputStream(new byte[0]), -1, StandardCharsets.US_ASCII));
    }
}
