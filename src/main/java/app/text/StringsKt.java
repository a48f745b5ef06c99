/*
 * Gathers string operations behind one static entry point. Every method passes its arguments
 * unchanged to StringsBase, StringsSearch, StringsCore or StringsAppender and returns that result.
 * No state is kept, so behaviour, validation and exceptions all come from the target classes. Many
 * methods end with an int and an Object parameter, which are passed straight through and neither
 * checked nor used here.
 */
package app.text;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Facade that forwards string helpers to the classes that implement them.
 */
public final class StringsKt extends StringsBase {

    /**
     * Private, so the class is only used through its static methods.
     */
    private StringsKt() {
    }

    @NotNull
    public static String take(@NotNull final String str, final int n) {
        // take, takeLast and drop all go to StringsBase, so any check on a negative or oversized n
        // happens there.
        return StringsBase.take(str, n);
    }

    @NotNull
    public static String takeLast(@NotNull final String str, final int n) {
        return StringsBase.takeLast(str, n);
    }

    @NotNull
    public static String drop(@NotNull final String str, final int n) {
        return StringsBase.drop(str, n);
    }

    public static char last(@NotNull final CharSequence str) {
        return StringsBase.last(str);
    }

    public static int indexOfChar(final CharSequence str, final char c, final int i,
                                  final boolean ignoreCase, final int mask, final Object defaultArg) {
        // The start index i goes to StringsSearch as given, with no bounds check here.
        return StringsSearch.indexOfChar(str, c, i, ignoreCase, mask, defaultArg);
    }

    public static int indexOfString(final CharSequence str, final String s, final int i,
                                    final boolean ignoreCase, final int mask, final Object defaultArg) {
        return StringsSearch.indexOfString(str, s, i, ignoreCase, mask, defaultArg);
    }

    public static String replaceChar(final String str, final char oldChar, final char newChar,
                                     final boolean ignoreCase, final int mask, final Object defaultArg) {
        // Replacement goes to StringsCore while most search-style methods go to StringsSearch; the
        // target class differs per method, so check it before changing a signature.
        return StringsCore.replaceChar(str, oldChar, newChar, ignoreCase, mask, defaultArg);
    }

    public static String substringBefore(final String str, final char delimiter, final String missingDelimiterValue,
                                         final int mask, final Object defaultArg) {
        return StringsSearch.substringBefore(str, delimiter, missingDelimiterValue, mask, defaultArg);
    }

    public static String replaceString(final String str, final String oldValue, final String newValue,
                                       final boolean ignoreCase, final int mask, final Object defaultArg) {
        return StringsCore.replaceString(str, oldValue, newValue, ignoreCase, mask, defaultArg);
    }

    public static List splitChars(final CharSequence str, final char[] delimiters, final boolean ignoreCase,
                                  final int limit, final int mask, final Object defaultArg) {
        // Returns a raw List whose element type is not checked here; limit and the delimiter array
        // are forwarded as given.
        return StringsSearch.splitChars(str, delimiters, ignoreCase, limit, mask, defaultArg);
    }

    public static List splitStrings(final CharSequence str, final String[] delimiters, final boolean ignoreCase,
                                    final int limit, final int mask, final Object defaultArg) {
        return StringsSearch.splitStrings(str, delimiters, ignoreCase, limit, mask, defaultArg);
    }

    public static <T> void appendTo(@NotNull final Appendable appendable, final T o,
                                    @Nullable final Function1<? super T, ? extends CharSequence> transform)
            throws IOException {
        // Declares IOException because Appendable.append can throw it; a null transform is allowed
        // and passed on.
        StringsAppender.appendTo(appendable, o, transform);
    }

    public static boolean containsChar(final CharSequence str, final char c, final boolean ignoreCase,
                                       final int mask, final Object defaultArg) {
        return StringsSearch.containsChar(str, c, ignoreCase, mask, defaultArg);
    }

    @NotNull
    public static String substringAfter(@NotNull final String str, final char delimiter,
                                        @NotNull final String missingDelimiterValue) {
        // Unlike substringAfterLast and substringAfterString, this overload takes no trailing int
        // or Object arguments.
        return StringsSearch.substringAfter(str, delimiter, missingDelimiterValue);
    }

    public static String substringAfterLast(final String str, final char delimiter,
                                            final String missingDelimiterValue, final int mask, final Object defaultArg) {
        return StringsSearch.substringAfterLast(str, delimiter, missingDelimiterValue, mask, defaultArg);
    }

    public static String substringAfterString(final String str, final String delimiter,
                                              final String missingDelimiterValue, final int mask, final Object defaultArg) {
        return StringsSearch.substringAfterString(str, delimiter, missingDelimiterValue, mask, defaultArg);
    }

    public static boolean startsWithChar(final CharSequence str, final char c, final boolean ignoreCase,
                                         final int mask, final Object defaultArg) {
        return StringsSearch.startsWithChar(str, c, ignoreCase, mask, defaultArg);
    }

    public static boolean regionMatches(@NotNull final String str, final int thisOffset, @NotNull final String other,
                                        final int otherOffset, final int length, final boolean ignoreCase) {
        // Both offsets and the length are forwarded without range checks.
        return StringsCore.regionMatches(str, thisOffset, other, otherOffset, length, ignoreCase);
    }

    public static boolean startsWith(final String str, final String prefix, final boolean ignoreCase,
                                     final int mask, final Object defaultArg) {
        return StringsCore.startsWith(str, prefix, ignoreCase, mask, defaultArg);
    }

    public static boolean endsWithChar(final CharSequence str, final char c, final boolean ignoreCase,
                                       final int mask, final Object defaultArg) {
        return StringsSearch.endsWithChar(str, c, ignoreCase, mask, defaultArg);
    }

    public static boolean endsWith(final CharSequence str, final CharSequence suffix, final boolean ignoreCase,
                                   final int mask, final Object defaultArg) {
        // Suffix checks on a CharSequence go to StringsSearch, while endsWithString below, which
        // takes a String, goes to StringsCore.
        return StringsSearch.endsWith(str, suffix, ignoreCase, mask, defaultArg);
    }

    public static boolean endsWithString(final String str, final String suffix, final boolean ignoreCase,
                                         final int mask, final Object defaultArg) {
        return StringsCore.endsWithString(str, suffix, ignoreCase, mask, defaultArg);
    }

    public static String replaceBefore(final String str, final String delimiter, final String replacement,
                                       final int mask, final Object defaultArg) {
        return StringsSearch.replaceBefore(str, delimiter, replacement, mask, defaultArg);
    }

    @NotNull
    public static String repeat(@NotNull final CharSequence str, final int times) {
        // Any handling of a negative or zero times value is left to StringsCore.repeat.
        return StringsCore.repeat(str, times);
    }

    public static boolean equalsIgnoreCase(@Nullable final String str, @Nullable final String other, final boolean ignoreCase) {
        // Both strings may be null and the ignoreCase flag is explicit; null handling belongs to
        // StringsCore.
        return StringsCore.equalsIgnoreCase(str, other, ignoreCase);
    }

    @NotNull
    public static String padStart(@NotNull final String str, final int length, final char padChar) {
        return StringsSearch.padStart(str, length, padChar);
    }

    @NotNull
    public static CharSequence trim(@NotNull final CharSequence str) {
        // Returns a CharSequence rather than a String, so callers needing a String must convert
        // the result.
        return StringsSearch.trim(str);
    }

    public static boolean isBlankText(@NotNull final CharSequence str) {
        return StringsCore.isBlankText(str);
    }

    /**
     * Length is read through StringsSearch rather than directly from the argument.
     */
    public static int lengthOf(@NotNull final CharSequence str) {
        return StringsSearch.lengthOf(str);
    }
}
