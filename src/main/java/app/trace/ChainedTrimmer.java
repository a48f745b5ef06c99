/*
 * Cuts a stack trace to at most maxSize frames by running the given trimmers in order and stopping
 * as soon as one result fits. If none gets it small enough, a head-and-tail cut enforces the
 * bound. A trace already within the limit is returned as the same array.
 */
package app.trace;

public class ChainedTrimmer implements StackTraceTrimmer {

    private final int maxSize;
    private final StackTraceTrimmer[] trimmers;
    private final HeadTailTrimmer fallback;

    public ChainedTrimmer(int maxSize, StackTraceTrimmer... trimmers) {
        this.maxSize = maxSize;
        this.trimmers = trimmers;
        fallback = new HeadTailTrimmer(maxSize);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= maxSize) return stackTrace;
        StackTraceElement[] trimmed = stackTrace;
        for (final StackTraceTrimmer trimmer : trimmers) {
            if (trimmed.length <= maxSize) break;
            trimmed = trimmer.trim(trimmed);
        }
        // Guarantees the size limit even when no trimmers were given or none shrank the trace
        // enough.
        if (trimmed.length > maxSize) {
            trimmed = fallback.trim(trimmed);
        }
        return trimmed;
    }

}
