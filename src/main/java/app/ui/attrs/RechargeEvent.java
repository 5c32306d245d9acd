package app.ui.attrs;

/** Bus event: a recharge started. */
public class RechargeEvent {
}
