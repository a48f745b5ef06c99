package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ChallengeTest {

    @Test
    public void equalByValueWithCharsetCopies() {
        Challenge basic = new Challenge("Basic", "realm");
        // Equality and hash code go by value, so two separately built challenges match.
        assertEquals(new Challenge("Basic", "realm"), basic);
        assertEquals(new Challenge("Basic", "realm").hashCode(), basic.hashCode());
        // Without an explicit charset the default is ISO-8859-1. withCharset returns a new
        // challenge, and the charset takes part in equality.
        assertEquals(StandardCharsets.ISO_8859_1, basic.charset());
        Challenge utf8 = basic.withCharset(StandardCharsets.UTF_8);
        assertEquals(StandardCharsets.UTF_8, utf8.charset());
        assertNotEquals(basic, utf8);
        assertNotEquals(basic, new Challenge("Basic", "other"));
    }

    @Test
    public void needsACharset() {
        // withCharset rejects a null charset with NullPointerException.
        assertThrows(NullPointerException.class, () -> new Challenge("Basic", "realm").withCharset(null));
    }
}
