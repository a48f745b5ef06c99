/*
 * Forwards the NetOptListener callback v to SelteRaManager.dispatchRealState, so the boolean
 * reaches realListeners.
 */
package seltera;

import com.appsflyer.netopt.netopt.listener.NetOptListener;

class RealSelteRaBridge implements NetOptListener {

    private final SelteRaManager manager;

    RealSelteRaBridge(SelteRaManager manager) {
        this.manager = manager;
    }

    @Override
    public void v(boolean state) {
        manager.dispatchRealState(state);
    }
}
