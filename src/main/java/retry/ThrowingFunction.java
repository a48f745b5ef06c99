/*
 * Function from one input to a result that may throw the checked exception type TException.
 */
package retry;

public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
    TResult apply(TInput value) throws TException;
}
