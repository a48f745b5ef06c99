package protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.crypto.XorCipher;

@RunWith(RobolectricTestRunner.class)
public class ProtocolCodecTest {
    // the schema's keys are hidden strings: tags, messages, option and type all read under this one key
    private static final String KEY = XorCipher.decrypt(new byte[]{}, "");

    /** Route "r": field 1 "a" (optional) and field 2 "b" (repeated); their types are read as their options. */
    private static ProtocolCodec codec() throws JSONException {
        // An empty message definition is stored under the schema key. The option names below reuse
        // it, so fields of those types are empty nested messages.
        JSONObject empty = new JSONObject().put(KEY, new JSONObject());
        JSONObject tags = new JSONObject().put("1", "a").put("2", "b").put("optional", empty).put("repeated", empty);
        JSONObject route = new JSONObject().put(KEY, tags)
                .put("a", new JSONObject().put(KEY, "optional"))
                .put("b", new JSONObject().put(KEY, "repeated"));
        JSONObject schema = new JSONObject().put("r", route);
        ProtocolCodec codec = new ProtocolCodec();
        // The same schema serves both directions, encoding and decoding.
        codec.updateSchemas(schema, schema);
        return codec;
    }

    @Test
    public void encodeAndDecodeAreInverse() throws Exception {
        ProtocolCodec codec = codec();
        String msg = "{\"a\":{},\"b\":[{},{}]}";
        byte[] bytes = codec.encode("r", msg);
        // a: header 1<<3|2, length 0; b: one header and length per element
        assertArrayEquals(new byte[]{0x0A, 0, 0x12, 0, 0x12, 0}, bytes);
        // Decoding gives back the same key order and compact JSON, which is why plain string
        // equality holds.
        assertEquals(msg, codec.decode("r", bytes));
    }

    @Test
    public void rejectsMissingRoutesAndFields() throws Exception {
        ProtocolCodec codec = codec();
        // An empty route or a null message is refused by the codec itself. An unknown route, field
        // or tag fails in the JSON lookup instead.
        assertThrows(PomeloException.class, () -> codec.decode("", new byte[0]));
        assertThrows(PomeloException.class, () -> codec.encode("r", null));
        assertThrows(JSONException.class, () -> codec.decode("other", new byte[0]));
        assertThrows(JSONException.class, () -> codec.encode("r", "{\"c\":{}}"));
        // tag 3 is not in the schema
        assertThrows(JSONException.class, () -> codec.decode("r", new byte[]{0x1A, 0}));
    }

    @Test
    public void varintsUseSevenBitGroups() {
        // 300 is 0b10_0101100. The low 7 bits 0x2C plus the continuation bit give 0xAC, and the
        // remaining 2 follows.
        assertArrayEquals(new byte[]{(byte) 0xAC, 0x02}, ByteConverter.toVarint32(300));
        assertEquals(300, ByteConverter.readVarint32(new byte[]{(byte) 0xAC, 0x02}));
        // Negative values and the 64-bit minimum survive a round trip.
        assertEquals(-1, ByteConverter.readVarint32(ByteConverter.toVarint32(-1)));
        assertEquals(Long.MIN_VALUE, ByteConverter.readVarint64(ByteConverter.toVarint64(Long.MIN_VALUE)));
    }
}
