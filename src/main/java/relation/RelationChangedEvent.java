package relation;

/** Bus event: the member unmatched or blocked a user. */
public class RelationChangedEvent {
}
