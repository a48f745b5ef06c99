/*
 * Dagger factory for the wall-time Clock binding; one shared factory instance comes from a holder
 * class, and each get call returns a fresh ClockModule clock, checked to be non-null.
 */
package timing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallClockFactory implements Factory<Clock> {
  public static Clock provideWallClock() {
    Clock clock = ClockModule.provideWallClock();
    Preconditions.checkNotNull(clock, "Cannot return null from a non-@Nullable @Provides method");
    return clock;
  }

  public static WallClockFactory create() {
    return Holder.INSTANCE;
  }

  @Override
  public Clock get() {
    return provideWallClock();
  }

  private static final class Holder {
    private static final WallClockFactory INSTANCE = new WallClockFactory();
  }
}
