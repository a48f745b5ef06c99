package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.apache.commons.lang3.SystemUtils;
import org.junit.Test;

public class StringCaseUtilsTest {

    @Test
    public void changesTheCaseOfWords() {
        // capitalize only raises first letters, while capitalizeFully also lowers the rest of each
        // word.
        assertEquals("I Am FINE", StringCaseUtils.capitalize("i am FINE"));
        assertEquals("I Am Fine", StringCaseUtils.capitalizeFully("i am FINE"));
        assertEquals("i aM fINE", StringCaseUtils.uncapitalize("I AM FINE"));
        assertEquals("QBF", StringCaseUtils.initials("Quick Brown Fox"));
        assertEquals("tHE DOG HAS A bone", StringCaseUtils.swapCase("The dog has a BONE"));
        // The line breaks at the space before column 11, using the platform's line separator.
        assertEquals("Here is one" + SystemUtils.LINE_SEPARATOR + "line", StringCaseUtils.wrap("Here is one line", 11));
    }

    @Test
    public void delimitersAndLongWords() {
        // Only '.' starts a word here, so "aM" after the space counts as inside a word and is
        // lowered.
        assertEquals("I am.Fine.", StringCaseUtils.capitalizeFullyDelimited("i aM.fine.", '.'));
        assertEquals("QB", StringCaseUtils.initialsDelimited("Quick B.Fox", ' '));
        // With no delimiters nothing starts a word, so no initials are found and the case is left
        // unchanged.
        assertEquals("", StringCaseUtils.initialsDelimited("Quick", new char[0]));
        assertEquals("i am", StringCaseUtils.capitalizeDelimited("i am", new char[0]));
        assertNull(StringCaseUtils.capitalize(null));
        // With long-word splitting on, "abcdefghi" breaks at 6. With it off, the long word stays
        // whole and only the space breaks.
        assertEquals("abcdef\nghi", StringCaseUtils.wrapWithSeparator("abcdefghi", 6, "\n", true));
        assertEquals("abcdefghi\nx", StringCaseUtils.wrapWithSeparator("abcdefghi x", 6, "\n", false));
    }
}
