package navigation;

/** Bus event: go to the card stack to meet more members. */
public class MeetMoreEvent {
}
