/*
 * Forwards the NetOptListener callback v to SelteRaManager.dispatchState, delivering the boolean
 * to listeners added through addListener.
 */
package seltera;

import com.appsflyer.netopt.netopt.listener.NetOptListener;

class SelteRaBridge implements NetOptListener {

    private final SelteRaManager manager;

    SelteRaBridge(SelteRaManager manager) {
        this.manager = manager;
    }

    @Override
    public void v(boolean state) {
        manager.dispatchState(state);

    }
}
