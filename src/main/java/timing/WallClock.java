package timing;

/**
 * The Android wall clock, which is susceptible to time jumps.
 */
public class WallClock implements Clock
{
  @Override
  public long getTime()
  {
    return System.currentTimeMillis();
  }
}
