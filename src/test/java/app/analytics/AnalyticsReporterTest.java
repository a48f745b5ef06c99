package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.appsflyer.EventCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {

    @Test
    public void countsErrorsEventsAndTimers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EventCounter.calls.clear();
        AnalyticsReporter.reportException(context, new IllegalStateException("x"));
        AnalyticsReporter.sendMessage(context, "level", "3");
        AnalyticsReporter.trackEvent(context, "shop", Collections.singletonMap("item", "a"));
        // Only a value below the limit is reported: 5 of 10 goes through, 10 of 10 does not.
        AnalyticsReporter.trackEventIfInRange(context, "load", null, 5, 10);
        AnalyticsReporter.trackEventIfInRange(context, "load", null, 10, 10);
        AnalyticsReporter.startTimer(context, "round");
        // Sleep so the elapsed time is at least 20 ms.
        Thread.sleep(20);
        long elapsed = AnalyticsReporter.stopTimer(context, "round");
        assertTrue(elapsed >= 20);
        assertEquals(List.of("java.lang.IllegalStateException: x: null", "level: 3", "shop: {item=a}",
                "load: null 5", "round: null " + elapsed), EventCounter.calls);

        AnalyticsReporter.startTimer(context, "round");
        Thread.sleep(20);
        // stopTimerWithin still returns the elapsed time but reports nothing, so the count stays
        // at 5.
        assertTrue(AnalyticsReporter.stopTimerWithin(context, "round", 0) >= 20);
        // The timer is gone once stopped, so stopping it again gives 0.
        assertEquals(0, AnalyticsReporter.stopTimer(context, "round"));
        assertEquals(5, EventCounter.calls.size());
    }
}
