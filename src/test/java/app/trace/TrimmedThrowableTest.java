package app.trace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class TrimmedThrowableTest {

    /**
     * One frame per letter, with the letter as the method name, so traces can be written as
     * strings.
     */
    private static StackTraceElement[] frames(String names) {
        StackTraceElement[] out = new StackTraceElement[names.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new StackTraceElement("C", names.substring(i, i + 1), "C.java", 1);
        }
        return out;
    }

    @Test
    public void eachLevelIsTrimmedAndTheCauseKept() {
        Throwable cause = new IllegalStateException("inner");
        cause.setStackTrace(frames("xyz"));
        Throwable outer = new RuntimeException("outer", cause);
        outer.setStackTrace(frames("ABABABCDEFGH"));

        // The chain keeps at most 5 frames.
        TrimmedThrowable trimmed = new TrimmedThrowable(outer, new ChainedTrimmer(5, new DuplicateTrimmer()));
        // recursion collapses to A B C D E F G H, then head and tail keep 3 + 2 frames
        assertArrayEquals(frames("ABCGH"), trimmed.stackTrace);
        // The cause's three frames fit, so they are kept unchanged.
        assertArrayEquals(frames("xyz"), trimmed.cause.stackTrace);
        assertNull(trimmed.cause.cause);
    }

    @Test
    public void trimmersKeepWhatFits() {
        // A limit of 2 keeps two passes of the A B cycle.
        assertArrayEquals(frames("ABABC"), new DuplicateTrimmer(2).trim(frames("ABABABC")));
        // separate cycles each keep their own copy
        assertArrayEquals(frames("ABXCD"), new DuplicateTrimmer().trim(frames("ABABXCDCD")));
        StackTraceElement[] small = frames("ABC");
        // A trace already within the size comes back as the same array.
        assertSame(small, new ChainedTrimmer(3, new DuplicateTrimmer()).trim(small));
        assertSame(small, new DuplicateTrimmer().trim(small));
        // A limit of 4 keeps 2 frames from the head and 2 from the tail.
        assertArrayEquals(frames("ABEF"), new HeadTailTrimmer(4).trim(frames("ABCDEF")));
    }

    @Test
    public void eachTrimmerOfAChainWorksOnWhatTheOneBeforeLeft() {
        StackTraceTrimmer dropLast = trace -> java.util.Arrays.copyOf(trace, trace.length - 1);
        // Five frames go through both trimmers: ABCDE becomes ABCD, then ABC.
        assertArrayEquals(frames("ABC"), new ChainedTrimmer(3, dropLast, dropLast).trim(frames("ABCDE")));
    }
}
