/*
 * Callback that receives the boolean state SelteRaManager dispatches to its listener lists.
 */
package seltera;

public interface StateListener {
    /**
     * 网络状态回调
     */
    void onStateChanged(boolean realNet);
}
