/*
 * Turns a byte array into a JSON string using a per-route schema held as a JSONObject. decode
 * wraps the bytes, resets the cursor, looks up the route's definition and hands it to
 * decodeMessage, which reads a one-byte tag header, finds the field's definition and dispatches on
 * its label to decodeValue or decodeRepeated. Nested messages recurse back into decodeMessage with
 * an absolute end position. buffer and offset form one shared cursor: each read moves the
 * ByteBuffer position, and offset is advanced by hand to stay in step with it.
 */
package protocol;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import app.crypto.XorCipher;

public class Decoder {


    private ByteBuffer buffer;

    /**
     * Count of bytes consumed from buffer; decodeMessage compares it against an absolute end
     * index, so every read must add exactly the bytes it took.
     */
    private int offset;

    /**
     * Maps route name to message definition; decode returns null while this is unset.
     */
    private JSONObject schema;


    public Decoder() {

    }

    /**
     * Copies the four bytes at offset into a new array in the same order, since both buffers use
     * the default big-endian order. With fix true neither offset nor the position moves; otherwise
     * both advance by four. getInt throws if fewer than four bytes remain.
     */
    private byte[] readFixedBytes(boolean fix) {
        int size = 4;

        ByteBuffer copyBuffer = ByteBuffer.allocate(size);
        int start = offset;

        copyBuffer.putInt(buffer.getInt(start));
        if (!fix) {
            offset = start + size;
            ((Buffer) buffer).position(offset);
        }

        ((Buffer) copyBuffer).flip();
        return copyBuffer.array();
    }

    /**
     * Masking with 0xff keeps bytes above 0x7F positive; byte 0x1A (26) stores 26 & 7 = 2 and 26
     * >> 3 = 3 under two decrypted keys.
     */
    private JSONObject readTagHeader() throws JSONException {
        int bite = readByte() & 0xff;

        JSONObject obj = new JSONObject();
        obj.put(XorCipher.decrypt(new byte[]{}, ""), bite & 0x7);
        obj.put(XorCipher.decrypt(new byte[]{}, ""), bite >> 3);
        return obj;
    }

    /**
     * Peeks without consuming input, then reports whether the top-level schema's map has no entry
     * for the peeked tag.
     */
    private boolean isFieldNull() throws JSONException {
        JSONObject tagHeader = this.peekTagHeader();

        JSONObject pbmsg = schema.getJSONObject(XorCipher.decrypt(new byte[]{}, ""));
        int tag = tagHeader.getInt(XorCipher.decrypt(new byte[]{}, ""));
        return pbmsg.isNull(""+tag);
    }

    /**
     * Same split as readTagHeader, but the value comes from four consumed bytes run through
     * ByteConverter instead of a single byte.
     */
    private JSONObject readVarintTagHeader() throws JSONException {
        int bite = ByteConverter.readVarint32(this.readFixedBytes(false));
        JSONObject obj = new JSONObject();
        obj.put(XorCipher.decrypt(new byte[]{}, ""), bite & 0x7);
        obj.put(XorCipher.decrypt(new byte[]{}, ""), bite >> 3);
        return obj;
    }

    private byte readByte() {
        byte bite = buffer.get();
        ++offset;
        return bite;
    }

    private byte[] peekFixedBytes() {
        return readFixedBytes(true);
    }

    /**
     * Like readVarintTagHeader, but the cursor is left where it was.
     */
    private JSONObject peekTagHeader() throws JSONException {
        int bite = ByteConverter.readVarint32(this.peekFixedBytes());
        JSONObject obj = new JSONObject();
        obj.put(XorCipher.decrypt(new byte[]{}, ""), bite & 0x7);
        obj.put(XorCipher.decrypt(new byte[]{}, ""), bite >> 3);
        return obj;
    }

    /**
     * length is an absolute end position in buffer, not a count: decode passes buf.length and
     * nested messages pass offset plus their byte length.
     */
    private JSONObject decodeMessage(JSONObject msg, JSONObject pbmsg, int length) throws JSONException {

        while (offset < length) {

            JSONObject tagHeader = this.readTagHeader();

            JSONObject tagDefs = pbmsg.getJSONObject(XorCipher.decrypt(new byte[]{}, ""));
            int tag = tagHeader.getInt(XorCipher.decrypt(new byte[]{}, ""));
            int wireType = tagHeader.getInt(XorCipher.decrypt(new byte[]{}, ""));
            // Tag numbers are looked up as string keys to get the field name; an unknown tag makes
            // getString throw JSONException.
            String key = tagDefs.getString("" + tag);

            JSONObject tagDef = pbmsg.getJSONObject(key);

            String label = tagDef.getString(XorCipher.decrypt(new byte[]{}, ""));
            String type = tagDef.getString(XorCipher.decrypt(new byte[]{}, ""));

            Object val;
            // Enum valueOf throws IllegalArgumentException when the label text matches no
            // FieldLabel constant.
            FieldLabel tagLabel = FieldLabel.valueOf(label);
            switch (tagLabel) {

                case optional:
                case required:
                    val = this.decodeValue(type, pbmsg);
                    msg.put(key, val);
                    break;
                case repeated:
                    // A repeated field can occur several times in the stream, so its array is
                    // created on first sight and later occurrences append to it.
                    if (msg.isNull(key))
                        msg.put(key, new JSONArray());

                    JSONArray arr = msg.getJSONArray(key);
                    decodeRepeated(arr, type, pbmsg);
                    break;

            }
        }

        return msg;
    }

    /**
     * STRING and MESSAGE entries are read one per occurrence; other types read a one-byte count
     * and then that many values, so count byte 3 gives three decodeValue calls.
     */
    private void decodeRepeated(JSONArray arr, String type, JSONObject pbmsg) throws JSONException {
        ScalarType scalarType = ScalarType.fromName(type);

        if (scalarType == ScalarType.STRING || scalarType == ScalarType.MESSAGE) {
            arr.put(decodeValue(type, pbmsg));
            return;
        }

        //Read the length of the array
        int len = this.readByte() & 0xff;

        // A count byte of zero leaves arr unchanged; the mask limits counts to 0..255.
        for (int i = 0; i < len; i++) {
            arr.put(decodeValue(type, pbmsg));
        }
    }

    private Object decodeValue(String type, JSONObject pbmsg) throws JSONException {
        ScalarType scalarType = ScalarType.fromName(XorCipher.decrypt(new byte[]{}, "") + type);
        switch (scalarType) {
            //按字节解码
            case UINT32: {
                // Each integer type takes a single byte masked to 0..255, so one value costs
                // exactly one byte of input.
                return readByte() & 0xff;
            }

            //同样按字节解码
            case SINT32:
            case INT32: {
                return readByte() & 0xff;
            }
            case FLOAT: {//float
                // getFloat moves the buffer position by itself; offset is bumped by four
                // separately to keep the two in step.
                float f = buffer.getFloat();
                offset += 4;
                return f;
            }

            case DOUBLE: {//double
                double d = buffer.getDouble();
                offset += 8;
                return d;
            }
            //先读一个字节作为字节长度，再按字符串方式解码
            case STRING: {
                // The length prefix is one unsigned byte, so a string holds at most 255 UTF-8
                // bytes; prefix 5 is followed by five bytes of text.
                int strByteLength = readByte() & 0xff;

                byte[] bytes = new byte[strByteLength];
                // Throws BufferUnderflowException when fewer than strByteLength bytes remain.
                this.buffer.get(bytes, 0, strByteLength);
                offset += strByteLength;
                return new String(bytes, StandardCharsets.UTF_8);


            }
            //前一个byte为object对象序列化之后的所占字节数,按object处理
            default: {
                // Nested message definitions live under a decrypted key of the current definition;
                // an empty object stands in when that key is absent, so the check below returns
                // null rather than throwing.
                JSONObject prop = pbmsg.isNull(XorCipher.decrypt(new byte[]{}, "")) ? new JSONObject() : pbmsg.getJSONObject(XorCipher.decrypt(new byte[]{}, ""));

                if (!prop.isNull(type)) {
                    JSONObject tagArray = prop.getJSONObject(type);

                    int byteLength = readByte() & 0xff;
                    // The limit is absolute, so the recursive call stops after exactly this
                    // message: at offset 10 with length byte 6, readByte moves offset to 11 and
                    // limit becomes 17.
                    int limit = byteLength + offset;

                    JSONObject message = new JSONObject();
                    this.decodeMessage(message, tagArray, limit);
                    return message;

                } else {
                    // An unknown type returns null and consumes no input.
                    return null;
                }
            }

        }
    }


    public void setSchema(JSONObject schema) {
        this.schema = schema;
    }

    /**
     * An empty route or a null buf throws, with the route appended to the message.
     */
    public String decode(String route, byte[] buf)
            throws PomeloException, JSONException {

        if (StringUtils.isEmpty(route) || buf == null) {
            throw new PomeloException(XorCipher.decrypt(new byte[]{}, "") + route);
        }

        // Each call replaces the cursor, so one Decoder works through one buffer at a time.
        this.buffer = ByteBuffer.wrap(buf);
        this.offset = 0;


        if (this.schema != null) {
            // getJSONObject throws JSONException when the route has no schema entry.
            JSONObject proto = this.schema.getJSONObject(route);

            JSONObject msg = new JSONObject();
            this.decodeMessage(msg, proto, buf.length);
            return msg.toString();
        }
        // Without a schema nothing is read.
        return null;
    }

    public JSONObject getSchema() {
        return schema;
    }

    public Decoder(JSONObject schema) {
        this.schema = schema;
    }
}
