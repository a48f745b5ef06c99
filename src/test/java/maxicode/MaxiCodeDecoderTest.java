package maxicode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

public class MaxiCodeDecoderTest {

    /** Mode, then "ABC" in code set A and padding, with the primary and both secondary halves' error codes. */
    private static byte[] codewords(int mode) {
        // 94 data codewords: the first 10 go into the primary message and the other 84 are split
        // between the two secondary halves. Every slot not set below keeps the padding value.
        int[] data = new int[94];
        Arrays.fill(data, 33);
        data[0] = mode;
        data[1] = 1;
        data[2] = 2;
        data[3] = 3;
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        byte[] cw = new byte[144];
        int[] primary = Arrays.copyOf(data, 20);
        // The copy holds 20 values but only the first 10 survive: encode overwrites the last 10
        // with error codewords. data[10..19] reach the symbol through the halves instead.
        rs.encode(primary, 10);
        for (int i = 0; i < 20; i++) {
            cw[i] = (byte) primary[i];
        }
        for (int parity = 0; parity < 2; parity++) {
            int[] half = new int[62];
            for (int i = 0; i < 42; i++) {
                // The even half takes data 10, 12, ... and the odd half takes 11, 13, ..., up to
                // data[93]. Each half is 42 data codewords plus 20 error codewords.
                half[i] = data[10 + 2 * i + parity];
            }
            rs.encode(half, 20);
            for (int i = 0; i < 62; i++) {
                // The halves are interleaved back into cw[20..143]. Example: odd-half index 61
                // lands at 20 + 122 + 1 = 143.
                cw[20 + 2 * i + parity] = (byte) half[i];
            }
        }
        return cw;
    }

    private static BitMatrix matrix(byte[] cw) throws Exception {
        // Reusing the parser's own module map keeps this layout identical to the one it reads. Bit
        // n is bit 5 - n % 6 of codeword n / 6, most significant first. Negative entries are cells
        // that carry no data.
        Field f = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
        f.setAccessible(true);
        int[][] bitnr = (int[][]) f.get(null);
        BitMatrix m = new BitMatrix(30, 33);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                if (bit >= 0 && (cw[bit / 6] & (1 << (5 - bit % 6))) != 0) {
                    m.set(x, y);
                }
            }
        }
        return m;
    }

    @Test
    public void decodesTheTextThroughDamage() throws Exception {
        byte[] cw = codewords(4);
        // This puts one error in each block: cw[3] is in the primary, cw[30] in the even half and
        // cw[101] in the odd half. Each block stays within what it can correct.
        cw[3] ^= 5;
        cw[30] ^= 9;
        cw[101] ^= 17;
        assertEquals("ABC", new MaxiCodeDecoder().decodeWithoutHints(matrix(cw)).getText());
    }

    @Test
    public void rejectsUnknownModesAndTooMuchDamage() throws Exception {
        // Mode 6 passes error correction but is not a mode the decoder accepts.
        assertThrows(FormatException.class, () -> new MaxiCodeDecoder().decode(matrix(codewords(6)), null));
        byte[] cw = codewords(4);
        // Eight bad primary codewords are more than its 10 error codewords can correct.
        for (int i = 0; i < 8; i++) {
            cw[i] ^= 0x2A;
        }
        BitMatrix damaged = matrix(cw);
        assertThrows(ChecksumException.class, () -> new MaxiCodeDecoder().decodeWithoutHints(damaged));
    }
}
