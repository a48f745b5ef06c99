/*
 * Holds one script built by CocosBridge and, when run on the game thread, evaluates it through
 * CocosJavascriptJavaBridge.evalString.
 */
package app.cocos;

import com.cocos.lib.CocosJavascriptJavaBridge;

class EvalRunnable implements Runnable {

    EvalRunnable(CocosBridge bridge, String script) {
        this.owner = bridge;
        this.script = script;
    }


    final CocosBridge owner;


    final String script;

    @Override
    public void run() {
        CocosJavascriptJavaBridge.evalString(this.script);
    }
}
