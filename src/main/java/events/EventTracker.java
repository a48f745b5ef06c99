package events;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Hands each game-server event to the listeners registered for its kind, in the order they registered. */
public class EventTracker {
    private static final EventTracker instance = new EventTracker();
    private final Map<EventNames, List<EventListener>> listeners = new EnumMap<>(EventNames.class);

    public static EventTracker getInstance() {
        return instance;
    }

    public synchronized void register(EventListener listener, EventNames name) {
        List<EventListener> list = listeners.computeIfAbsent(name, key -> new ArrayList<>());
        // A listener registered twice for one kind is still called only once.
        if (!list.contains(listener)) list.add(listener);
    }

    public void dispatch(EventNames name, Object data) {
        List<EventListener> list;
        synchronized (this) {
            // Copied under the lock, so a listener may register during dispatch without concurrent
            // modification; listeners run outside the lock.
            list = new ArrayList<>(listeners.getOrDefault(name, new ArrayList<>()));
        }
        // A listener that throws stops the rest from hearing this event.
        for (EventListener listener : list) listener.dispatchEvent(name, data);
    }
}
