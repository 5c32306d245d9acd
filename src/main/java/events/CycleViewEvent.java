package events;

/** Bus event: a purchase went through, so the match screen refreshes its VIP state. */
public class CycleViewEvent {
}
