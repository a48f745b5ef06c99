package protocol;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.XorCipher;

/** Writes a JSON message as the bytes that {@link Decoder} reads back with the same schema. */
public class Encoder {

    // the schema's keys, hidden as the Decoder hides them: field tags, nested messages, a field's option and type
    private static final String TAGS = XorCipher.decrypt(new byte[]{}, "");
    private static final String MESSAGES = XorCipher.decrypt(new byte[]{}, "");
    private static final String OPTION = XorCipher.decrypt(new byte[]{}, "");
    private static final String TYPE = XorCipher.decrypt(new byte[]{}, "");

    private JSONObject schema;

    public Encoder(JSONObject schema) {
        this.schema = schema;
    }

    public void setSchema(JSONObject schema) {
        this.schema = schema;
    }

    public byte[] encode(String route, String jsonMsg) throws PomeloException, JSONException {
        // An empty route or a null message throws, while a missing schema answers null.
        if (StringUtils.isEmpty(route) || jsonMsg == null) {
            throw new PomeloException("nothing to encode for route " + route);
        }
        if (schema == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Throws JSONException when the schema has no entry for the route.
        encodeMessage(out, schema.getJSONObject(route), new JSONObject(jsonMsg));
        return out.toByteArray();
    }

    private void encodeMessage(ByteArrayOutputStream out, JSONObject pbmsg, JSONObject msg) throws JSONException {
        JSONObject tags = pbmsg.getJSONObject(TAGS);
        // Fields go out in the JSON object's key order, not in tag order.
        Iterator<String> keys = msg.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every key in the message must appear in the schema, or getJSONObject throws.
            JSONObject tagDef = pbmsg.getJSONObject(key);
            String type = tagDef.getString(TYPE);
            ScalarType scalarType = ScalarType.fromName(type);
            // The tag shifted left by three, ored with the wire type: tag 2 of a string gives
            // 0x12. It is written as one byte, so it must fit in 8 bits.
            int header = tagOf(tags, key) << 3 | wireType(scalarType);
            // valueOf throws for any option other than required, optional or repeated.
            if (FieldLabel.valueOf(tagDef.getString(OPTION)) != FieldLabel.repeated) {
                out.write(header);
                encodeValue(out, type, msg.get(key), pbmsg);
                continue;
            }
            JSONArray arr = msg.getJSONArray(key);
            // Strings and messages repeat the header for each element; other types share one
            // header and a count.
            boolean oneHeaderEach = scalarType == ScalarType.STRING || scalarType == ScalarType.MESSAGE;
            if (!oneHeaderEach) {
                out.write(header);
                // The count takes one byte, so an array must hold at most 255 elements.
                out.write(arr.length());
            }
            for (int i = 0; i < arr.length(); i++) {
                if (oneHeaderEach) {
                    out.write(header);
                }
                encodeValue(out, type, arr.get(i), pbmsg);
            }
        }
    }

    /**
     * Tags map number to field name, so the lookup walks every tag; a name with no tag throws.
     */
    private static int tagOf(JSONObject tags, String key) throws JSONException {
        Iterator<String> tagNames = tags.keys();
        while (tagNames.hasNext()) {
            String tag = tagNames.next();
            if (key.equals(tags.opt(tag))) {
                return Integer.parseInt(tag);
            }
        }
        throw new JSONException("no tag for field " + key);
    }

    /**
     * Protobuf wire types: 1 is 64-bit, 5 is 32-bit, 2 is length-delimited, 0 is varint.
     */
    private static int wireType(ScalarType type) {
        switch (type) {
            case DOUBLE:
                return 1;
            case FLOAT:
                return 5;
            case STRING:
            case MESSAGE:
                return 2;
            default:
                return 0;
        }
    }

    private void encodeValue(ByteArrayOutputStream out, String type, Object value, JSONObject pbmsg)
            throws JSONException {
        switch (ScalarType.fromName(type)) {
            case UINT32:
            case SINT32:
            case INT32:
                // one byte, as the Decoder reads it
                out.write(((Number) value).intValue());
                break;
            case FLOAT:
                // Big-endian, ByteBuffer's default order.
                out.write(ByteBuffer.allocate(4).putFloat(((Number) value).floatValue()).array(), 0, 4);
                break;
            case DOUBLE:
                out.write(ByteBuffer.allocate(8).putDouble(((Number) value).doubleValue()).array(), 0, 8);
                break;
            case STRING:
                writeSized(out, value.toString().getBytes(StandardCharsets.UTF_8));
                break;
            default:
                // Nested types come from this message's own messages table; a type missing there
                // makes getJSONObject throw.
                JSONObject messages = pbmsg.isNull(MESSAGES) ? new JSONObject() : pbmsg.getJSONObject(MESSAGES);
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                encodeMessage(message, messages.getJSONObject(type), (JSONObject) value);
                writeSized(out, message.toByteArray());
        }
    }

    /**
     * The length takes one byte, so a body must be at most 255 bytes.
     */
    private static void writeSized(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes.length);
        out.write(bytes, 0, bytes.length);
    }
}
