/*
 * Runs an operation repeatedly, with a ContinueCondition choosing the next input after each
 * result, until it returns null or the retry budget is spent; an exception from the operation ends
 * the loop at once.
 */
package retry;

public final class Retry {
    private Retry() {
    }

    public static <TInput, TResult, TException extends Throwable> TResult retry(
            int maxRetryCount,
            TInput initialInput,
            ThrowingFunction<TInput, TResult, TException> operation,
            ContinueCondition<TInput, TResult> continueRetrying
    ) throws TException {
        // A zero or negative count means one attempt and no call to continueRetrying.
        if (maxRetryCount < 1) {
            return operation.apply(initialInput);
        }

        TInput nextInput = initialInput;
        int retries = 0;

        while (true) {
            TResult result = operation.apply(nextInput);
            nextInput = continueRetrying.next(nextInput, result);

            // retries counts runs after the first, so maxRetryCount 2 allows at most three runs;
            // the last result is returned even if the condition asked for more.
            if (nextInput == null || ++retries > maxRetryCount) {
                return result;
            }
        }
    }
}
