package seltera;

import static org.junit.Assert.assertEquals;

import com.appsflyer.netopt.netopt.NetOptCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelteRaManagerTest {

    @Test
    public void theNetOptStateReachesEachListenerOnce() {
        List<String> states = new ArrayList<>();
        StateListener listener = on -> states.add("state " + on);
        SelteRaManager manager = SelteRaManager.getInstance();
        manager.addListener(listener);
        manager.addListener(listener);
        manager.addRealListener(on -> states.add("real " + on));
        manager.init(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        NetOptCtrl.getInstance().selteRaCtrl(0);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("state true", "real true", "state false", "real false"), states);
    }
}
