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
public class BootstrapTest {

    @Test
    public void countsErrorsEventsAndTimers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EventCounter.calls.clear();
        Bootstrap.reportException(context, new IllegalStateException("x"));
        Bootstrap.sendMessage(context, "level", "3");
        Bootstrap.trackEvent(context, "shop", Collections.singletonMap("item", "a"));
        Bootstrap.trackEventIfInRange(context, "load", null, 5, 10);
        Bootstrap.trackEventIfInRange(context, "load", null, 10, 10);
        Bootstrap.startTimer(context, "round");
        Thread.sleep(20);
        long elapsed = Bootstrap.stopTimer(context, "round");
        assertTrue(elapsed >= 20);
        assertEquals(List.of("java.lang.IllegalStateException: x: null", "level: 3", "shop: {item=a}",
                "load: null 5", "round: null " + elapsed), EventCounter.calls);

        Bootstrap.startTimer(context, "round");
        Thread.sleep(20);
        assertTrue(Bootstrap.stopTimerWithin(context, "round", 0) >= 20);
        assertEquals(0, Bootstrap.stopTimer(context, "round"));
        assertEquals(5, EventCounter.calls.size());
    }
}
