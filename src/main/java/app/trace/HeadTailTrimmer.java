/*
 * Cuts an overlong stack trace to exactly maxFrames by keeping frames from the top and bottom and
 * dropping the middle.
 */
package app.trace;

public class HeadTailTrimmer implements StackTraceTrimmer {

    private final int maxFrames;

    public HeadTailTrimmer(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= maxFrames) return stackTrace;
        // Odd limits favour the head: maxFrames 5 keeps the first 3 and the last 2 frames.
        final int tailFrames = maxFrames / 2;
        final int headFrames = maxFrames - tailFrames;
        final StackTraceElement[] trimmed = new StackTraceElement[maxFrames];
        System.arraycopy(stackTrace, 0, trimmed, 0, headFrames);
        System.arraycopy(stackTrace, stackTrace.length - tailFrames, trimmed, headFrames, tailFrames);
        return trimmed;
    }

}
