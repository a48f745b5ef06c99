package timing;

import android.os.SystemClock;

/**
 * Clock for measuring elapsed real time.
 */
public class ElapsedRealtimeClock implements Clock
{
  @Override
  public long getTime()
  {
    return SystemClock.elapsedRealtime();
  }
}
