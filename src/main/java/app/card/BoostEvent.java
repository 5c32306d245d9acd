package app.card;

/** Bus event: a boost changed, so the match screen reloads its boost config. */
public class BoostEvent {
}
