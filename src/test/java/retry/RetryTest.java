package retry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;

import org.junit.Test;

public class RetryTest {

    @Test
    public void stopsWhenTheConditionSaysSoOrAfterNRetries() {
        // The condition returns the next input, or null to stop. Inputs 0, 1 and 2 give 0, 10 and
        // 20, and null at input 2 stops the run after 3 calls.
        int[] calls = {0};
        ThrowingFunction<Integer, Integer, RuntimeException> times10 = in -> {
            calls[0]++;
            return in * 10;
        };
        assertEquals(Integer.valueOf(20), Retry.retry(5, 0, times10, (in, result) -> in < 2 ? in + 1 : null));
        assertEquals(3, calls[0]);

        calls[0] = 0;
        // Two retries means three calls in all, and the last result (input 2, result 20) is
        // returned.
        assertEquals(Integer.valueOf(20), Retry.retry(2, 0, times10, (in, result) -> in + 1));
        assertEquals(3, calls[0]);
        calls[0] = 0;
        assertEquals(Integer.valueOf(10), Retry.retry(1, 0, times10, (in, result) -> in + 1));
        assertEquals(2, calls[0]);
    }

    @Test
    public void noRetriesAndFailures() {
        ContinueCondition<Integer, Integer> never = (in, result) -> {
            throw new AssertionError("no retry wanted");
        };
        // With 0 retries the function runs once and the condition is never asked. A thrown
        // exception likewise ends the run unchanged.
        assertEquals(Integer.valueOf(7), Retry.retry(0, 7, in -> in, never));
        assertThrows(IOException.class, () -> Retry.<Integer, Integer, IOException>retry(3, 1, in -> {
            throw new IOException();
        }, never));
    }
}
