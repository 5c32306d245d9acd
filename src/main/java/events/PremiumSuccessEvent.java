package events;

/** Bus event: the premium page finished a purchase. */
public class PremiumSuccessEvent {
}
