package signals;

/** Bus event: the member's privileges changed, so the match screen refreshes its privilege card. */
public class FreshMeEvent {
}
