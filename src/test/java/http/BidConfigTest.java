package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class BidConfigTest {

    @Test
    public void equalByValueWithCharsetCopies() {
        BidConfig basic = new BidConfig("Basic", "realm");
        assertEquals(new BidConfig("Basic", "realm"), basic);
        assertEquals(new BidConfig("Basic", "realm").hashCode(), basic.hashCode());
        assertEquals(StandardCharsets.ISO_8859_1, basic.charset());
        BidConfig utf8 = basic.withCharset(StandardCharsets.UTF_8);
        assertEquals(StandardCharsets.UTF_8, utf8.charset());
        assertNotEquals(basic, utf8);
        assertNotEquals(basic, new BidConfig("Basic", "other"));
    }

    @Test
    public void needsACharset() {
        assertThrows(NullPointerException.class, () -> new BidConfig("Basic", "realm").withCharset(null));
    }
}
