package app.session;

/**
 * Runs when the session timeout passes with no activity recorded: in the foreground it reports the time
 * spent and waits again; with no activity started it tells the listener that the session timed out.
 */
class SessionTimeoutTask implements Runnable {
    final SessionTracker owner;

    SessionTimeoutTask(SessionTracker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A started activity means the app is still in the foreground, so the session goes on and
        // no timeout is reported.
        if (owner.activityCount > 0) {
            owner.recordActivity();
        } else if (owner.listener != null) {
            owner.listener.onSessionTimeout();
        }
    }
}
