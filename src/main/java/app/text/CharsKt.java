/*
 * Gives static access to character helpers by forwarding each call to CharsUtil or CharsBase, with
 * no state of its own.
 */
package app.text;

import kotlin.ExperimentalStdlibApi;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

/**
 * Facade that forwards character helpers to the classes that implement them.
 */
public final class CharsKt extends CharsBase {

    private CharsKt() {
    }

    @PublishedApi
    public static int checkCodePoint(final int codePoint) {
        CharsUtil.checkCodePoint(codePoint);
        // Returns the argument unchanged once CharsUtil.checkCodePoint has run, so a call can wrap
        // a value in place.
        return codePoint;
    }

    @SinceKotlin(version = "1.5")
    @WasExperimental(markerClass = ExperimentalStdlibApi.class)
    public static int charCode(final char c) {
        return CharsBase.charCode(c);
    }
}
