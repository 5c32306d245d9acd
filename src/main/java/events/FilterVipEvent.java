package events;

/** Bus event: a premium dialog or page was closed or paid, posted when it goes away. */
public class FilterVipEvent {
}
