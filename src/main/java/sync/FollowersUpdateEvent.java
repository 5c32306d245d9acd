package sync;

/** Bus event: the special followers changed, so that list reloads. */
public class FollowersUpdateEvent {
}
