package events;

/** Bus event: a like in the who-likes-me list asked for the location permission notice. */
public class WlmEvent {
}
