/*
 * Static wrappers that forward int and long conversions to VarintCodec's decode and encode
 * methods; each Copy method makes exactly the same call as its plain counterpart, so the two give
 * equal results.
 */
package protocol;

import app.codec.VarintCodec;

public class ByteConverter {



    /**
     * Decoder calls this on the four bytes taken from its buffer to build a tag header value.
     */
    public static int readVarint32(byte[] bytes) {
        return VarintCodec.decodeInt(bytes);
    }

    public static long readVarint64(byte[] bytes) {
        return VarintCodec.decodeLong(bytes);
    }


    public static int readVarint32Copy(byte[] bytes) {
        return VarintCodec.decodeInt(bytes);
    }

    public static long readVarint64Copy(byte[] bytes) {
        return VarintCodec.decodeLong(bytes);
    }

    public static byte[] toVarint64(long value) {
        return VarintCodec.encodeLong(value);
    }

    public static byte[] toVarint64Copy(long value) {
        return VarintCodec.encodeLong(value);
    }

    public static byte[] toVarint32(int value) {
        return VarintCodec.encodeInt(value);
    }

    public static byte[] toVarint32Copy(int value) {
        return VarintCodec.encodeInt(value);
    }
}
