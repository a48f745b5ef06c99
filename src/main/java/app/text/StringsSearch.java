package app.text;

import java.util.List;

/**
 * The searching helpers behind {@link StringsKt}, from Kotlin's stdlib. The {@code mask} arguments follow
 * Kotlin's default-argument calls: bit i set (the receiver not counted) means argument i takes its default
 * (start 0, ignoreCase false, limit 0, a missing delimiter's value the string itself).
 */
final class StringsSearch {

    private StringsSearch() {
    }

    static int indexOfChar(final CharSequence str, final char c, final int i, final boolean ignoreCase,
                           final int mask, final Object defaultArg) {
        // Bit 2 resets the start to 0 and bit 4 forces a case-sensitive search; e.g. mask 6
        // searches from 0 exactly, whatever i and ignoreCase hold.
        return kotlin.text.StringsKt.indexOf(str, c, (mask & 2) != 0 ? 0 : i, (mask & 4) == 0 && ignoreCase);
    }

    static int indexOfString(final CharSequence str, final String s, final int i, final boolean ignoreCase,
                             final int mask, final Object defaultArg) {
        return kotlin.text.StringsKt.indexOf(str, s, (mask & 2) != 0 ? 0 : i, (mask & 4) == 0 && ignoreCase);
    }

    static String substringBefore(final String str, final char delimiter, final String missingDelimiterValue,
                                  final int mask, final Object defaultArg) {
        // Bit 2 makes the missing-delimiter value the string itself: "a.b" gives "a", while "ab"
        // with bit 2 set gives "ab".
        return kotlin.text.StringsKt.substringBefore(str, delimiter, (mask & 2) != 0 ? str : missingDelimiterValue);
    }

    static List splitChars(final CharSequence str, final char[] delimiters, final boolean ignoreCase,
                           final int limit, final int mask, final Object defaultArg) {
        // Bit 4 sets limit to 0, meaning no limit; a negative limit throws
        // IllegalArgumentException.
        return kotlin.text.StringsKt.split(str, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    static List splitStrings(final CharSequence str, final String[] delimiters, final boolean ignoreCase,
                             final int limit, final int mask, final Object defaultArg) {
        // Same masks as splitChars: bit 2 for ignoreCase, bit 4 for limit.
        return kotlin.text.StringsKt.split(str, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    static boolean containsChar(final CharSequence str, final char c, final boolean ignoreCase,
                                final int mask, final Object defaultArg) {
        return kotlin.text.StringsKt.contains(str, c, (mask & 2) == 0 && ignoreCase);
    }

    static String substringAfter(final String str, final char delimiter, final String missingDelimiterValue) {
        // No mask here: the missing-delimiter value is passed exactly as given.
        return kotlin.text.StringsKt.substringAfter(str, delimiter, missingDelimiterValue);
    }

    static String substringAfterLast(final String str, final char delimiter, final String missingDelimiterValue,
                                     final int mask, final Object defaultArg) {
        // Splits at the last delimiter: "a.b.c" with '.' gives "c".
        return kotlin.text.StringsKt.substringAfterLast(str, delimiter, (mask & 2) != 0 ? str : missingDelimiterValue);
    }

    static String substringAfterString(final String str, final String delimiter, final String missingDelimiterValue,
                                       final int mask, final Object defaultArg) {
        return kotlin.text.StringsKt.substringAfter(str, delimiter, (mask & 2) != 0 ? str : missingDelimiterValue);
    }

    static boolean startsWithChar(final CharSequence str, final char c, final boolean ignoreCase,
                                  final int mask, final Object defaultArg) {
        // An empty string never starts with a char, so it gives false.
        return kotlin.text.StringsKt.startsWith(str, c, (mask & 2) == 0 && ignoreCase);
    }

    static boolean endsWithChar(final CharSequence str, final char c, final boolean ignoreCase,
                                final int mask, final Object defaultArg) {
        return kotlin.text.StringsKt.endsWith(str, c, (mask & 2) == 0 && ignoreCase);
    }

    static boolean endsWith(final CharSequence str, final CharSequence suffix, final boolean ignoreCase,
                            final int mask, final Object defaultArg) {
        return kotlin.text.StringsKt.endsWith(str, suffix, (mask & 2) == 0 && ignoreCase);
    }

    /** The facade passes no missing-delimiter value: it is always the string itself. */
    static String replaceBefore(final String str, final String delimiter, final String replacement,
                                final int mask, final Object defaultArg) {
        // Example: "a.b" with delimiter "." and replacement "x" gives "x.b"; with no delimiter
        // found the string comes back unchanged.
        return kotlin.text.StringsKt.replaceBefore(str, delimiter, replacement, str);
    }

    /**
     * A negative length throws IllegalArgumentException; a string already that long comes back
     * unchanged.
     */
    static String padStart(final String str, final int length, final char padChar) {
        return kotlin.text.StringsKt.padStart(str, length, padChar);
    }

    static CharSequence trim(final CharSequence str) {
        // Strips Kotlin's whitespace (Char.isWhitespace), a wider set than Java's trim, which cuts
        // chars up to U+0020.
        return kotlin.text.StringsKt.trim(str);
    }

    static int lengthOf(final CharSequence str) {
        // Counts UTF-16 units, so a character outside the BMP counts as 2.
        return str.length();
    }
}
