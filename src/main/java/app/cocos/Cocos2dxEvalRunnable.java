/*
 * Carries one finished script from Cocos2dxBridge to the GL thread and evaluates it there with
 * Cocos2dxJavascriptJavaBridge.evalString when run.
 */
package app.cocos;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

class Cocos2dxEvalRunnable implements Runnable {
    @Override
    public void run() {
        Cocos2dxJavascriptJavaBridge.evalString(this.script);
    }
    final Cocos2dxBridge owner;
    final String script;
     Cocos2dxEvalRunnable(Cocos2dxBridge bridge, String script) {
        owner = bridge;
        this.script = script;
    }
}
