/*
 * Clock whose time moves only when told: advance adds a non-negative amount atomically and tick
 * adds one millisecond.
 */
package timing;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Clock that can be manually advanced in time.
 */
public class ManualClock implements Clock
{
  private final AtomicLong timestamp;

  public ManualClock( long startTimeMs )
  {
    this.timestamp = new AtomicLong( startTimeMs );
  }

  public void advance( long ms )
  {
    if( ms < 0 )
    {
      throw new IllegalArgumentException( "cannot advance time backwards." );
    }

    // Example: starting at 1000, advance(250) then tick gives 1251.
    this.timestamp.addAndGet( ms );
  }

  public void tick()
  {
    advance( 1 );
  }

  @Override
  public long getTime()
  {
    return timestamp.get();
  }
}
