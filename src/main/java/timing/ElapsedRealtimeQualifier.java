/*
 * Dagger qualifier marking the Clock binding backed by elapsed real time.
 */
package timing;

import javax.inject.Qualifier;

@Qualifier
public @interface ElapsedRealtimeQualifier
{
}
