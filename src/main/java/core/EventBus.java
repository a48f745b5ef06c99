package core;

import event.OutgoingEvent;
import events.EventNames;
import events.EventTracker;
import message.MessageEvent;
import pomelo.PomeloClient;

/**
 * The sync layer's way to the game server: an event goes out over the server's channel as a request on
 * its class's name, and the answer comes back to EventTracker as a MESSAGE_RECEIVED message of that type.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }

    /** False while the channel is not ready. */
    public boolean post(OutgoingEvent<?> event) {
        // The route is the class's simple name, so renaming an event class changes the route the
        // server sees.
        String route = event.getClass().getSimpleName();
        // When the request is not sent, no handler is kept and nothing is dispatched.
        return PomeloClient.getInstance().sendWithHandler(route, event, json -> {
            MessageEvent message = new MessageEvent();
            message.type = route;
            message.body = json;
            EventTracker.getInstance().dispatch(EventNames.MESSAGE_RECEIVED, message);
        });
    }
}
