package events;

/** Bus event: the member agreed to the location notice, so location is to be requested. */
public class LocationEvent {
}
