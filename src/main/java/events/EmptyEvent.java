package events;

/** An event with no values. */
public class EmptyEvent extends BaseEvent {
}
