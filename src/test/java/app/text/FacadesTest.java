package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import app.math.MathFacade;

public class FacadesTest {

    @Test
    public void facadesForwardToTheStdlib() throws Exception {
        // These take Kotlin's default-argument form: a trailing bit mask and a null marker; mask 0
        // means every argument is given.
        assertEquals("a", StringsKt.substringBefore("a:b", ':', "a:b", 0, null));
        assertEquals(Arrays.asList("a", "b", "c"), StringsKt.splitStrings("a, b, c", new String[]{", "}, false, 0, 0, null));
        // ignoreCase is true, so "AB" is replaced too, giving "xx".
        assertEquals("xx", StringsKt.replaceString("abAB", "ab", "x", true, 0, null));
        assertEquals("007", StringsKt.padStart("7", 3, '0'));
        StringBuilder out = new StringBuilder();
        StringsKt.appendTo(out, 42, null);
        StringsKt.appendTo(out, "x", s -> s + "!");
        assertEquals("42x!", out.toString());
        assertEquals(65, CharsKt.charCode('A'));
        // 2.5 rounds half up to 3.
        assertEquals(3, MathFacade.roundLong(2.5));
        assertEquals(3, MathFacade.ceilInt(2.1));
        assertEquals(-1, MathFacade.signOf(-9));
    }

    @Test
    public void maskBitsSelectTheDefaults() {
        // bit 1: start index 0, bit 2: ignoreCase false
        assertEquals(-1, StringsKt.indexOfChar("aAb", 'A', 2, true, 0, null));
        // Mask 2 resets the start to 0, and ignoreCase matches the 'a' at 0.
        assertEquals(0, StringsKt.indexOfChar("aAb", 'A', 2, true, 2, null));
        // Mask 6 also drops ignoreCase, so only the 'A' at 1 matches.
        assertEquals(1, StringsKt.indexOfChar("aAb", 'A', 2, true, 6, null));
        // bit 1 for a missing delimiter's value: the string itself
        assertEquals("x", StringsKt.substringAfterLast("ab", ':', "x", 0, null));
        // Mask 2 drops the given default, so a missing ':' gives "ab" itself.
        assertEquals("ab", StringsKt.substringAfterLast("ab", ':', "x", 2, null));
        assertTrue(StringsKt.startsWith("Ab", "a", true, 0, null));
        // Mask 2 turns ignoreCase off, so "Ab" does not start with "a".
        assertFalse(StringsKt.startsWith("Ab", "a", true, 2, null));
        // bit 2 for split's limit
        assertEquals(Arrays.asList("a", "b,c"), StringsKt.splitChars("a,b,c", new char[]{','}, false, 2, 0, null));
        // Mask 4 drops the limit, so all three parts come back.
        assertEquals(3, StringsKt.splitChars("a,b,c", new char[]{','}, false, 2, 4, null).size());
    }

    @Test
    public void rejectsInvalidInput() {
        assertThrows(IllegalArgumentException.class, () -> CharsKt.checkCodePoint(-1));
        // 0x10FFFF, the highest Unicode code point, is accepted.
        assertEquals(0x10FFFF, CharsKt.checkCodePoint(0x10FFFF));
        assertThrows(IllegalArgumentException.class, () -> MathFacade.roundLong(Double.NaN));
    }
}
