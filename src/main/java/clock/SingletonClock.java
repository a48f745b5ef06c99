/*
 * Supplies system wall time through TimeSource from one shared instance, created on the first
 * getInstance call and returned on every later call.
 */
package clock;

public class SingletonClock implements TimeSource {

    private static SingletonClock singleton;

    //singleton
    private SingletonClock(){

    }

    public static SingletonClock getInstance(){

        if( singleton == null )
        {
            singleton = new SingletonClock();
        }

        return singleton;
    }


    @Override
    public long currentTimeMillis(){

        return System.currentTimeMillis();

    }
}
