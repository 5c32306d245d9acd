package api;

/** Bus event: the server asked to remind the member of something. */
public class ApiRemindEvent {
}
