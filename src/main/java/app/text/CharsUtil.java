package app.text;

final class CharsUtil {

    private CharsUtil() {
    }

    static void checkCodePoint(final int codePoint) {
        // Valid means 0 to 0x10FFFF; lone surrogate values inside that range pass.
        if (!Character.isValidCodePoint(codePoint)) {
            throw new IllegalArgumentException("Invalid code point: " + codePoint);
        }
    }
}
