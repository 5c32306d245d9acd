package account;

/** Bus event: the account was banned. */
public class BannedEvent {
}
