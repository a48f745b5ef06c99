package app.device;

/** The flush timer: sends the pending events, then waits another period. */
class FlushTask implements Runnable {
    final EventQueue owner;

    FlushTask(EventQueue owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The flush is asked for first; scheduleFlush then arms the next period.
        owner.requestFlush();
        owner.scheduleFlush();
    }
}
