/*
 * Shortens stack traces by collapsing back-to-back copies of a repeated frame sequence, as deep
 * recursion leaves, keeping at most maxRepeat consecutive copies of each cycle. removeCycles
 * detects a cycle when a frame reappears and the frames since its last occurrence repeat straight
 * after; trim keeps the original array unless something was removed.
 */
package app.trace;

import java.util.HashMap;
import java.util.Map;

public class DuplicateTrimmer implements StackTraceTrimmer {

    private final  int maxRepeat;

    /**
     * The default keeps a single copy of each repeated cycle.
     */
    public DuplicateTrimmer() {
        this(1);
    }

    public DuplicateTrimmer(int maxRepeat) {
        this.maxRepeat = maxRepeat;
    }

    /**
     * True when the block from i up to j is repeated immediately starting at j; false if that
     * second copy would run past the end.
     */
    private static boolean isRepeat(StackTraceElement[] stackTrace, int i, int j) {
        final int length = j - i;
        if (j + length > stackTrace.length) return false;
        for (int k = 0; k < length; k++) {
            if(!stackTrace[i+k].equals(stackTrace[j+k])) return false;
        }
        return true;
    }

    private static StackTraceElement[] removeCycles(StackTraceElement[] stackTrace, int maxRepeat) {
        final Map<StackTraceElement, Integer> indices = new HashMap<>();
        final StackTraceElement[] trimmed = new StackTraceElement[stackTrace.length];
        int idxOut = 0;
        // Copies of the current cycle already in the output, counting the first one written
        // normally.
        int repeats = 1;
        for (int i = 0; i < stackTrace.length; i++) {
            StackTraceElement element = stackTrace[i];
            final Integer index = indices.get(element);
            // Index of this element before any skip over a repeated cycle
            final int position = i;
            // Example with maxRepeat 1 and frames A B A B A B C: at index 2, A was last seen at 0
            // and A B repeats, so both copies at 2 and 4 are skipped and the result is A B C.
            if (index != null && isRepeat(stackTrace, index, i)) {
                final int length = i - index;
                if (repeats < maxRepeat) {
                    System.arraycopy(stackTrace, i, trimmed, idxOut, length);
                    idxOut += length;
                    repeats++;
                }
                // Jumps past the whole copy; the minus one offsets the loop's own increment.
                i += length - 1;
            } else {
                trimmed[idxOut] = stackTrace[i];
                repeats = 1;
                idxOut++;
            }
            // Records where this frame was last seen, so the next cycle check measures from its
            // latest occurrence.
            indices.put(element, position);
        }
        // Copies out only the filled prefix of the working buffer.
        final StackTraceElement[] compactTrimmed = new StackTraceElement[idxOut];
        System.arraycopy(trimmed, 0, compactTrimmed, 0, compactTrimmed.length);
        return compactTrimmed;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        final StackTraceElement[] trimmed = removeCycles(stackTrace, maxRepeat);
        // Returns the input array itself when nothing was collapsed.
        if (trimmed.length < stackTrace.length) return trimmed;
        return stackTrace;
    }

}
