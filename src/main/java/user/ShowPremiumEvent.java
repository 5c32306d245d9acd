package user;

/** Bus event: open the premium page. */
public class ShowPremiumEvent {
}
