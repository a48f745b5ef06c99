/*
 * Callback that receives one non-null string message per onMessage call.
 */
package listener;

import androidx.annotation.NonNull;

public interface StringListener {
    void onMessage(@NonNull String data);
}
