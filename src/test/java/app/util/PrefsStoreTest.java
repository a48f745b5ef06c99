package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void storesValuesAndGivesDefaultsWithoutAContext() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsStore.putString(context, "name", "v");
        PrefsStore.putLong(context, "when", 5L);
        assertEquals("v", PrefsStore.getString(context, "name", ""));
        assertEquals(5L, PrefsStore.getLong(context, "when", 0L));
        // With a null context nothing is stored, so the read returns its default of 7, not 3.
        PrefsStore.putInt(null, "count", 3);
        assertEquals(7, PrefsStore.getInt(null, "count", 7));
        // Pixels are dp times density, rounded: 10 dp at density 1.5 gives 15.
        assertEquals(Math.round(10 * context.getResources().getDisplayMetrics().density), PrefsStore.dpToPx(context, 10));
    }

    @Test
    public void loggerWritesOnlyWhenEnabled() {
        ShadowLog.clear();
        // Logging is a static switch; it is turned off again at the end so other tests log
        // nothing.
        Logger.setEnabled(false);
        Logger.verbose("tag", "hidden");
        Logger.setEnabled(true);
        Logger.verbose("tag", "shown");
        Logger.setEnabled(false);
        assertEquals(1, ShadowLog.getLogsForTag("tag").size());
        // Only the message logged while logging was on is written.
        assertTrue(ShadowLog.getLogsForTag("tag").get(0).msg.equals("shown"));
    }
}
