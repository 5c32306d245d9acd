package refresh;

/** Bus event: reload the member's who-likes-me list. */
public class MeRefreshEvent {
}
