package events;

/** Bus event: the member changed the sexuality they look for, so the card stack reloads. */
public class ChangeSexEvent {
}
