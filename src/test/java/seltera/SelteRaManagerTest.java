package seltera;

import static org.junit.Assert.assertEquals;

import com.appsflyer.netopt.netopt.NetOptCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelteRaManagerTest {

    @Test
    public void theNetOptStateStartedWithTheAppReachesEachListenerOnce() {
        List<String> states = new ArrayList<>();
        StateListener listener = on -> states.add("state " + on);
        SelteRaManager manager = SelteRaManager.getInstance();
        manager.addListener(listener);
        // The same listener added twice is kept once, so the first report reaches two listeners.
        manager.addListener(listener);
        manager.addRealListener(on -> states.add("real " + on));
        ShadowLooper.idleMainLooper();
        assertEquals(2, states.size()); // the report that follows the start in the Application
        states.clear();
        // A value of 0 arrives as false and 1 as true. Each change reaches the state listeners
        // before the real ones.
        NetOptCtrl.getInstance().selteRaCtrl(0);
        // Changes are delivered through the main looper, so it is idled after each call.
        ShadowLooper.idleMainLooper();
        NetOptCtrl.getInstance().selteRaCtrl(1);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("state false", "real false", "state true", "real true"), states);
    }
}
