package signals;

/** Bus event: the member got a gift of match credits. */
public class GiftEvent {
}
