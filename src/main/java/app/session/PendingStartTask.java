package app.session;

/**
 * Runs the owner's follow-up work while its session is active.
 */
class PendingStartTask implements Runnable {
    final SessionTracker owner;

    PendingStartTask(SessionTracker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.sessionActive) return;
        owner.recordActivity();
    }
}
