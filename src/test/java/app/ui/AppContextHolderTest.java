package app.ui;

import static org.junit.Assert.assertSame;

import com.android.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextHolderTest {

    @Test
    public void findsTheForegroundActivityAndTheApplication() {
        // Clears the static field, so the getter has to find the application itself.
        AppContextHolder.application = null;
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getCurrentApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After setup the new activity is current, and getContext returns it rather than the
        // application.
        assertSame(activity, AppContextHolder.getCurrentActivity());
        assertSame(activity, AppContextHolder.getContext());
    }
}
