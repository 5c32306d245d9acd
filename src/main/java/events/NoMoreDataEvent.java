package events;

/** Bus event: a paged list got a short page, so there is no more data. */
public class NoMoreDataEvent {
}
