package timing;

/**
 * Interface to a clock that return the current time in milliseconds.
 */
public interface Clock
{
  long getTime();
}
