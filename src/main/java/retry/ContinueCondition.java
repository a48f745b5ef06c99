/*
 * Given the last input and its result, returns the next input to try, or null to stop.
 */
package retry;

import androidx.annotation.Nullable;

public interface ContinueCondition<TInput, TResult> {
    @Nullable
    TInput next(TInput input, TResult result);
}
