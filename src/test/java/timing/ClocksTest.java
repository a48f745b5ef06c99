package timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import clock.SingletonClock;

@RunWith(RobolectricTestRunner.class)
public class ClocksTest {

    @Test
    public void clocksTellTheTime() {
        long before = System.currentTimeMillis();
        long wall = WallClockFactory.create().get().getTime();
        // The wall clock must read between the two system readings around it.
        assertTrue(wall >= before && wall <= System.currentTimeMillis());

        Clock elapsed = ElapsedRealtimeClockFactory.create().get();
        long start = elapsed.getTime();
        // The elapsed clock follows the shadow system clock, so advancing it 5 s adds exactly
        // 5000.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertEquals(start + 5000, elapsed.getTime());

        assertSame(SingletonClock.getInstance(), SingletonClock.getInstance());
        assertTrue(SingletonClock.getInstance().currentTimeMillis() >= before);

        ManualClock manual = new ManualClock(5);
        manual.advance(3);
        // 5 + 3 + 1 for the tick gives 9.
        manual.tick();
        assertEquals(9, manual.getTime());
    }

    @Test
    public void manualClockNeverGoesBack() {
        // A negative step is refused, so the time never decreases.
        assertThrows(IllegalArgumentException.class, () -> new ManualClock(5).advance(-1));
    }
}
