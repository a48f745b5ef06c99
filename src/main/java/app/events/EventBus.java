package app.events;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Hands each posted event to the listeners registered for its type, in the order they registered. */
public class EventBus {
    private static final EventBus instance = new EventBus();
    private final Map<EventType, List<EventListener>> listeners = new EnumMap<>(EventType.class);

    public static EventBus getInstance() {
        return instance;
    }

    public synchronized void register(EventListener listener, EventType eventType) {
        List<EventListener> list = listeners.computeIfAbsent(eventType, type -> new ArrayList<>());
        // A listener is kept once per type; registering it again does nothing.
        if (!list.contains(listener)) list.add(listener);
    }

    /** Returns whether any listener took the event. */
    public boolean post(EventType eventType, Object payload) {
        List<EventListener> list;
        synchronized (this) {
            // Copied under the lock so listeners run without it and may register during a post;
            // new ones take effect from the next post.
            list = new ArrayList<>(listeners.getOrDefault(eventType, new ArrayList<>()));
        }
        for (EventListener listener : list) listener.onEvent(eventType, payload);
        // False when no listener is registered for the type.
        return !list.isEmpty();
    }
}
