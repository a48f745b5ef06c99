package app.device;

import events.Event;

/** A queued event: its name, when it was logged, and its server sequence number and send attempts. */
class QueuedEvent {
    private final String name;
    private final Event event;
    /**
     * Set once at construction: the wall-clock millisecond the event was queued, not when it is
     * sent.
     */
    private final long time = System.currentTimeMillis();
    /**
     * sequence and attempts start at 0 and change only through their setters.
     */
    private long sequence;
    private int attempts;

    QueuedEvent(String name, Event event) {
        this.name = name;
        this.event = event;
    }

    String getName() {
        return name;
    }

    Event getEvent() {
        return event;
    }

    long getTime() {
        return time;
    }

    long getSequence() {
        return sequence;
    }

    void setSequence(long sequence) {
        this.sequence = sequence;
    }

    int getAttempts() {
        return attempts;
    }

    void setAttempts(int attempts) {
        this.attempts = attempts;
    }
}
