package app.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The event engine's worker: message 1 sends the pending events. */
class EventHandler extends Handler {
    final EventQueue owner;

    EventHandler(EventQueue owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what is ignored; sending runs on this handler's looper thread, not the
        // poster's.
        if (msg.what == 1) {
            owner.sendPendingEvents();
        }
    }
}
