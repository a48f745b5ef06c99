package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.appsflyer.AttributionTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void theFirstNonEmptyParamsReachTheAttributionSdkOnce() {
        // The tracker's event list is static, so it is cleared before counting.
        AttributionTracker.events.clear();
        // Neither null nor an empty map sends an event.
        AppContext.setParams(null);
        AppContext.setParams(new HashMap<>());
        assertEquals(List.of(), AttributionTracker.events);
        AppContext.setParams(Collections.singletonMap("network", "x"));
        // Only the first non-empty map sends an event; the second replaces the stored params
        // without sending again.
        AppContext.setParams(Collections.singletonMap("network", "y"));
        assertEquals(List.of(""), AttributionTracker.events);
        assertEquals("y", AppContext.getParams().get("network"));
    }

    @Test
    public void preferencesAndJsonValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putFloat(context, "revenue", 1.5f);
        assertEquals(1.5f, PreferenceUtils.getFloat(context, "revenue", 0f), 0f);
        // A null context returns the default.
        assertEquals(2.5f, PreferenceUtils.getFloat(null, "revenue", 2.5f), 0f);
        JSONObject json = new JSONObject();
        // NaN is skipped rather than written, while a finite double is stored.
        PreferenceUtils.putJsonValue(json, "nan", Double.NaN);
        PreferenceUtils.putJsonValue(json, "value", 2.0);
        assertFalse(json.has("nan"));
        assertEquals(2.0, json.getDouble("value"), 0);
    }
}
