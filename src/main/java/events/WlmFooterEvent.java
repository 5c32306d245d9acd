package events;

/** Bus event: the who-likes-me list shows its failure footer. */
public class WlmFooterEvent {
}
