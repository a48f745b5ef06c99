package app.text;

import kotlin.Ma_2;
import kotlin.SinceKotlin;
import kotlin.Y_2;
import kotlin.r_2;

/**
 * Facade that forwards character helpers to the classes that implement them.
 */
public final class CharsKt extends CharsBase {

    private CharsKt() {
    }

    @Y_2
    public static int checkCodePoint(final int codePoint) {
        CharsUtil.checkCodePoint(codePoint);
        return codePoint;
    }

    @SinceKotlin(version = "1.5")
    @Ma_2(markerClass = r_2.class)
    public static int charCode(final char c) {
        return CharsBase.charCode(c);
    }
}
