/*
 * Decodes a MaxiCode symbol from its sampled bit matrix. The primary message (codewords 0 to 19,
 * 10 data and 10 error correction) is corrected first, and its first codeword gives the mode that
 * fixes the secondary layout. The secondary message is corrected in two interleaved halves, then
 * the data codewords are gathered without the error-correction ones and handed to the parser with
 * the mode. All correction uses Reed-Solomon over the 64-element MaxiCode field.
 */
package maxicode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.MaxiCodeParsers;

public final class MaxiCodeDecoder {

    private static final int ALL = 0;
    private static final int ODD_PARITY = 1;
    private static final int EVEN_PARITY = 2;

    private final ReedSolomonDecoder reedSolomonDecoder =
            new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    public DecoderResult decode(BitMatrix image, Map<DecodeHintType,?> hints)
            throws FormatException, ChecksumException {

        byte[] codewords = MaxiCodeParsers.readCodewords(image);

        correctErrors(codewords, 0, 10, 10, ALL);
        // Read only after the primary correction, so a damaged mode codeword is repaired first;
        // modes other than 2 to 5 end in FormatException.
        int mode = codewords[0] & 0x0F;
        byte[] datawords;
        switch (mode) {
            case 2:
            case 3:
            case 4:
                // 84 data plus 40 error-correction codewords from index 20, split into two halves
                // of 62 with 20 error-correction codewords each.
                correctErrors(codewords, 20, 84, 40, ODD_PARITY);
                correctErrors(codewords, 20, 84, 40, EVEN_PARITY);
                datawords = new byte[94];
                break;
            case 5:
                // 68 data plus 56 error-correction codewords, the same 124 in total, so each half
                // carries 28 error-correction codewords.
                correctErrors(codewords, 20, 68, 56, ODD_PARITY);
                correctErrors(codewords, 20, 68, 56, EVEN_PARITY);
                datawords = new byte[78];
                break;
            default:
                throw FormatException.getFormatInstance();
        }

        System.arraycopy(codewords, 0, datawords, 0, 10);
        // Skips the primary error-correction codewords 10 to 19: 10 + 84 = 94 or 10 + 68 = 78 data
        // words.
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

        return MaxiCodeParsers.decode(datawords, mode);
    }

    public DecoderResult decodeWithoutHints(BitMatrix image)
            throws ChecksumException, FormatException {
        return decode(image, null);
    }

    private void correctErrors(byte[] codewordBytes,
                               int start,
                               int dataCodewords,
                               int ecCodewords,
                               int mode) throws ChecksumException {
        int codewords = dataCodewords + ecCodewords;

        // ALL uses every codeword; the parity modes use every second one
        int divisor = mode == ALL ? 1 : 2;

        int[] codewordsInts = new int[codewords / divisor];
        for (int i = 0; i < codewords; i++) {
            // ODD_PARITY takes offsets 0, 2, 4 and EVEN_PARITY offsets 1, 3, 5; ODD_PARITY on 124
            // codewords fills slots 0 to 61 from offsets 0 to 122.
            if ((mode == ALL) || (i % 2 == (mode - 1))) {
                codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
            }
        }
        try {
            reedSolomonDecoder.decode(codewordsInts, ecCodewords / divisor);
        } catch (ReedSolomonException ignored) {
            // Uncorrectable input is reported as a ChecksumException, the type this decoder
            // declares.
            throw ChecksumException.getChecksumInstance();
        }
        // Write the corrected data codewords back
        for (int i = 0; i < dataCodewords; i++) {
            if ((mode == ALL) || (i % 2 == (mode - 1))) {
                codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
            }
        }
    }

}
