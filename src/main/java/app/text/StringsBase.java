package app.text;

/** The plain string helpers behind {@link StringsKt}, from Kotlin's stdlib. */
class StringsBase {

    StringsBase() {
    }

    /**
     * take and drop throw IllegalArgumentException for negative n; n past the length gives the
     * whole string or "".
     */
    static String take(final String str, final int n) {
        return kotlin.text.StringsKt.take(str, n);
    }

    static String takeLast(final String str, final int n) {
        return kotlin.text.StringsKt.takeLast(str, n);
    }

    static String drop(final String str, final int n) {
        return kotlin.text.StringsKt.drop(str, n);
    }

    /**
     * Throws NoSuchElementException on an empty sequence.
     */
    static char last(final CharSequence str) {
        return kotlin.text.StringsKt.last(str);
    }
}
