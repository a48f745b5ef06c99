/*
 * Dagger bindings for Clock, telling wall time and elapsed realtime apart by qualifier; each call
 * builds a new clock.
 */
package timing;

import dagger.Module;
import dagger.Provides;

@Module
public abstract class ClockModule
{
  @Provides @WallTimeQualifier
  static Clock provideWallClock()
  {
    return new WallClock();
  }

  @Provides @ElapsedRealtimeQualifier
  static Clock provideElapsedRealtimeClock()
  {
    return new ElapsedRealtimeClock();
  }
}
