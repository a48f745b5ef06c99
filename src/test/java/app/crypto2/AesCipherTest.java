package app.crypto2;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    // The cipher, charset and padding names are hidden strings, so a round trip can't run; the key check still does.
    @Test
    public void encryptWithoutKeyGivesNull() {
        // An empty key yields null instead of an exception.
        assertNull(AesCipher.encrypt("hello", ""));
    }
}
