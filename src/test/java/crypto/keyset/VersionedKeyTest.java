package crypto.keyset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.crypto.tink.proto.AesEaxKey;
import com.google.crypto.tink.proto.AesEaxParams;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import org.junit.Test;

public class VersionedKeyTest {

    @Test
    public void roundTripsThroughBytes() throws Exception {
        VersionedKey key = VersionedKey.newBuilder()
                .setVersion(1)
                .setParams(AesEaxParams.newBuilder().setIvSize(16))
                .setKeyValue(ByteString.copyFrom(new byte[]{1, 2, 3}))
                .build();
        // the same wire form as Tink's own key message with these field numbers
        assertArrayEquals(AesEaxKey.newBuilder().setVersion(1).setParams(key.getParams())
                .setKeyValue(key.getKeyValue()).build().toByteArray(), key.toByteArray());
        // Parsing the key's own bytes restores the version, params and key value.
        VersionedKey parsed = VersionedKey.parseFrom(key.toByteArray());
        assertEquals(1, parsed.getVersion());
        assertEquals(16, parsed.getParams().getIvSize());
        assertEquals(key.getKeyValue(), parsed.getKeyValue());
        // Empty input parses to a key without params rather than failing.
        assertFalse(VersionedKey.parseFrom(new byte[0]).hasParams());
    }
}
