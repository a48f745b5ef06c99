package app.device;

import java.lang.reflect.Field;
import java.util.List;

import app.session.SessionTracker;

/**
 * AnalyticsSdk keeps its engine, and SessionTracker its "attached" flag, in static fields that outlive a
 * test's Application: restart() clears them so that the test's start runs them again.
 */
final class AnalyticsStart {

    /** A real EventQueue that counts the flushes asked of it instead of running them. */
    static class CountingQueue extends EventQueue {
        /**
         * Counts requested flushes so tests can assert them without a flush running.
         */
        int flushes;

        @Override
        public void requestFlush() {
            flushes++;
        }
    }

    static void restart() throws Exception {
        AnalyticsSdk.delegate = null;
        // Earlier tests may change the message id; put the default back.
        ReportConfig.setMsgId(ReportConfig.DEFAULT_MSGID);
        // The field is private, so reflection clears it; false lets the tracker attach again.
        Field attached = SessionTracker.class.getDeclaredField("initialized");
        attached.setAccessible(true);
        attached.set(null, false);
    }

    static CountingQueue countingEngine() {
        CountingQueue queue = new CountingQueue();
        // Installed as the delegate, so the SDK's static log calls land in this queue.
        AnalyticsSdk.delegate = queue;
        return queue;
    }

    static Object field(Object owner, String name) throws Exception {
        // Looked up on EventQueue, since getDeclaredField on a subclass such as CountingQueue
        // would not find it.
        Field field = EventQueue.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @SuppressWarnings("unchecked")
    static List<QueuedEvent> pending(EventQueue queue) throws Exception {
        return (List<QueuedEvent>) field(queue, "pendingEvents");
    }
}
