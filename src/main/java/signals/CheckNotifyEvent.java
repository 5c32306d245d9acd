package signals;

/** Bus event: show a deferred notification prompt now. */
public class CheckNotifyEvent {
}
