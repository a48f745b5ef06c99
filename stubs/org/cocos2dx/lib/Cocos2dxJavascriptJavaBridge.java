// Stand-in for the Cocos2d-x script engine: no script VM here, so each script is kept where a
// caller can read it.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> evaluated = new ArrayList<>();

    public static int evalString(String script) {
        evaluated.add(script);
        return 1;
    }
}
