package app.text;

/** The replacing and comparing helpers behind {@link StringsKt}, from Kotlin's stdlib (masks as in StringsSearch). */
final class StringsCore {

    private StringsCore() {
    }

    static String replaceChar(final String str, final char oldChar, final char newChar, final boolean ignoreCase,
                              final int mask, final Object defaultArg) {
        // Bit 4 marks ignoreCase, the third argument; when set the match is case-sensitive, e.g.
        // mask 4 with ignoreCase true still matches exactly.
        return kotlin.text.StringsKt.replace(str, oldChar, newChar, (mask & 4) == 0 && ignoreCase);
    }

    static String replaceString(final String str, final String oldValue, final String newValue,
                                final boolean ignoreCase, final int mask, final Object defaultArg) {
        return kotlin.text.StringsKt.replace(str, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    static boolean regionMatches(final String str, final int thisOffset, final String other, final int otherOffset,
                                 final int length, final boolean ignoreCase) {
        // Offsets or length out of range give false instead of throwing.
        return kotlin.text.StringsKt.regionMatches(str, thisOffset, other, otherOffset, length, ignoreCase);
    }

    static boolean startsWith(final String str, final String prefix, final boolean ignoreCase,
                              final int mask, final Object defaultArg) {
        // Here ignoreCase is the second argument, so bit 2 marks it.
        return kotlin.text.StringsKt.startsWith(str, prefix, (mask & 2) == 0 && ignoreCase);
    }

    static boolean endsWithString(final String str, final String suffix, final boolean ignoreCase,
                                  final int mask, final Object defaultArg) {
        return kotlin.text.StringsKt.endsWith(str, suffix, (mask & 2) == 0 && ignoreCase);
    }

    /**
     * Negative times throws IllegalArgumentException; 0 gives "".
     */
    static String repeat(final CharSequence str, final int times) {
        return kotlin.text.StringsKt.repeat(str, times);
    }

    /**
     * Case is ignored only when ignoreCase is true; two nulls count as equal.
     */
    static boolean equalsIgnoreCase(final String str, final String other, final boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(str, other, ignoreCase);
    }

    /**
     * True for an empty string or one made only of whitespace.
     */
    static boolean isBlankText(final CharSequence str) {
        return kotlin.text.StringsKt.isBlank(str);
    }
}
