// Stand-in for the Cocos Creator script engine: each script is kept where a caller can read it.
package com.cocos.lib;

import java.util.ArrayList;
import java.util.List;

public class CocosJavascriptJavaBridge {

    public static final List<String> evaluated = new ArrayList<>();

    public static void evalString(String script) {
        evaluated.add(script);
    }
}
