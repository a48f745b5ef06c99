package app.codec;

/** Base-128 varints: seven bits a byte, low group first, the top bit set on every byte but the last. */
public final class VarintCodec {

    private VarintCodec() {
    }

    public static int decodeInt(byte[] bytes) {
        // Keeps only the low 32 bits of the decoded value.
        return (int) decodeLong(bytes);
    }

    public static long decodeLong(byte[] bytes) {
        long value = 0;
        // At most 10 bytes are read, enough for 64 bits. For example, 0xAC 0x02 gives 0x2C | 0x02
        // << 7 = 44 + 256 = 300.
        for (int i = 0; i < bytes.length && i < 10; i++) {
            value |= (long) (bytes[i] & 0x7f) << (7 * i);
            if ((bytes[i] & 0x80) == 0) {
                break;
            }
        }
        return value;
    }

    public static byte[] encodeInt(int value) {
        // The mask turns a negative int into an unsigned 32-bit value, so -1 takes 5 bytes rather
        // than 10.
        return encodeLong(value & 0xffffffffL);
    }

    public static byte[] encodeLong(long value) {
        byte[] out = new byte[10];
        int n = 0;
        while ((value & ~0x7fL) != 0) {
            out[n++] = (byte) ((value & 0x7f) | 0x80);
            // The unsigned shift lets a negative long end after 10 bytes instead of looping
            // forever.
            value >>>= 7;
        }
        out[n++] = (byte) value;
        return java.util.Arrays.copyOf(out, n);
    }
}
