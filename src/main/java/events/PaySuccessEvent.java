package events;

/** Bus event: a premium purchase succeeded. */
public class PaySuccessEvent {
}
