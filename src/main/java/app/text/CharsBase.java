package app.text;

/** The character helpers behind {@link CharsKt}. */
class CharsBase {

    CharsBase() {
    }

    /** The char's UTF-16 code unit, as Kotlin's {@code Char.code}. */
    static int charCode(final char c) {
        // Widening gives 0 to 65535; surrogate halves come back as they are, not as code points.
        return c;
    }
}
