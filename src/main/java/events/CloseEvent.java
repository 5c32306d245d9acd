package events;

/** Bus event: close the media preview screen. */
public class CloseEvent {
}
