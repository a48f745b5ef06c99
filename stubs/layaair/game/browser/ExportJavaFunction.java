// Stand-in for the LayaAir engine's script bridge: the engine is not here, so each answer to the
// game's script is kept where a caller can read it.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ExportJavaFunction {

    /** One answer handed to the script: the script's listener object, the function name, the value. */
    public static final class Call {
        public final Object listener;
        public final String name;
        public final Object value;

        Call(Object listener, String name, Object value) {
            this.listener = listener;
            this.name = name;
            this.value = value;
        }
    }

    public static final List<Call> calls = new ArrayList<>();

    public static void CallBackToJS(Object listener, String name, Object value) {
        calls.add(new Call(listener, name, value));
    }
}
