package event;

/** Bus event: the VIP state changed after a purchase. */
public class RefreshVipEvent {
}
