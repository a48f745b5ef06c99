/*
 * Singleton that registers two bridge listeners with NetOptCtrl and passes each boolean state they
 * report to its own list of StateListeners. init must be called with the Application before
 * NetOptCtrl can deliver callbacks, and listeners added before or after init are kept. Each list
 * has its own lock covering both registration and dispatch, and listener callbacks run while that
 * lock is held.
 */
package seltera;

import android.app.Application;

import com.appsflyer.AppConfig;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import java.util.ArrayList;
import java.util.List;

public class SelteRaManager {
    private static final SelteRaManager INSTANCE = new SelteRaManager();
    private final Object LOCK = new Object();
    private final Object realLock = new Object();
    private List<StateListener> listeners = new ArrayList<StateListener>();
    private List<StateListener> realListeners = new ArrayList<StateListener>();

    /**
     * Called from SelteRaBridge; an exception from one listener is printed and the remaining
     * listeners are still notified.
     */
    final void dispatchState(boolean state) {
        synchronized (LOCK) {
            if (listeners != null && listeners.size() > 0) {
                for (int i = 0; i < listeners.size(); i++) {
                    try {
                        listeners.get(i).onStateChanged(state);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same as dispatchState for the real list, called from RealSelteRaBridge under realLock, so
     * the two dispatches do not block each other.
     */
    final void dispatchRealState(boolean state) {
        synchronized (realLock) {
            if (realListeners != null && realListeners.size() > 0) {
                for (int i = 0; i < realListeners.size(); i++) {
                    try {
                        realListeners.get(i).onStateChanged(state);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    private SelteRaManager() {

    }

    public static SelteRaManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each bridge keeps a reference to this manager, which is how NetOptCtrl callbacks reach the
     * two lists.
     */
    public void init(Application app) {
        NetOptCtrl.getInstance().init(app, AppConfig.getNetOptKey());
        NetOptCtrl.getInstance().setSelteRaListener(new SelteRaBridge(this));
        NetOptCtrl.getInstance().setRealSelteRaListener(new RealSelteRaBridge(this));
    }

    /**
     * 添加网络监听，重复添加的监听会被忽略
     */
    public void addListener(StateListener listener) {
        // contains compares with equals, so a listener equal to one already present counts as a
        // duplicate.
        synchronized (LOCK) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Same duplicate rule as addListener, applied to the real list under realLock.
     */
    public void addRealListener(StateListener listener) {
        synchronized (realLock) {
            if (!realListeners.contains(listener)) {
                realListeners.add(listener);
            }
        }
    }

}
