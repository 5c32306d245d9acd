package app.card;

/** Bus event: the cached member data changed, so the match screen reloads v1/me. */
public class FreshCacheEvent {
}
