package com.google.zxing.maxicode.decoder;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

/** Opens zxing's package-private MaxiCode parsers to maxicode.MaxiCodeDecoder. */
public final class MaxiCodeParsers {

    /**
     * Static helpers only; no instances.
     */
    private MaxiCodeParsers() {
    }

    /**
     * Sits in the decoder package to reach its package-private BitMatrixParser and
     * DecodedBitStreamParser.
     */
    public static byte[] readCodewords(BitMatrix image) {
        return new BitMatrixParser(image).readCodewords();
    }

    public static DecoderResult decode(byte[] datawords, int mode) throws FormatException {
        return DecodedBitStreamParser.decode(datawords, mode);
    }
}
