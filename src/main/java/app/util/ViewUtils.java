package app.util;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static boolean isVisible(View view) {
        // INVISIBLE and GONE both count as hidden; a visible view inside a hidden parent still
        // counts as visible.
        return view.getVisibility() == View.VISIBLE;
    }

    public static float getZ(View view) {
        return view.getZ();
    }
}
