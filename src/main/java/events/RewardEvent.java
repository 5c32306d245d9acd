package events;

/** Bus event: the member took the welfare reward. */
public class RewardEvent {
}
