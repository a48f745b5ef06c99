package app.text;

import kotlin.jvm.functions.Function1;

final class StringsAppender {

    private StringsAppender() {
    }

    static <T> void appendTo(final Appendable appendable, final T o,
                             final Function1<? super T, ? extends CharSequence> transform) {
        // Kotlin appends transform's result when one is given, else CharSequence and Char as they
        // are and anything else via toString.
        kotlin.text.StringsKt.appendElement(appendable, o, transform);
    }
}
