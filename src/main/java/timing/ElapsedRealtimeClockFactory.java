/*
 * Dagger factory for the elapsed-realtime Clock binding: create returns one lazily built shared
 * factory, while every get builds a new clock through ClockModule and rejects null.
 */
package timing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ElapsedRealtimeClockFactory implements Factory<Clock> {
  public static Clock provideElapsedRealtimeClock() {
    Clock clock = ClockModule.provideElapsedRealtimeClock();
    Preconditions.checkNotNull(clock, "Cannot return null from a non-@Nullable @Provides method");
    return clock;
  }

  public static ElapsedRealtimeClockFactory create() {
    return Holder.INSTANCE;
  }

  @Override
  public Clock get() {
    return provideElapsedRealtimeClock();
  }

  private static final class Holder {
    private static final ElapsedRealtimeClockFactory INSTANCE = new ElapsedRealtimeClockFactory();
  }
}
