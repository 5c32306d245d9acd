package events;

/** Bus event: delete this private photo or video (its signed id) from the album. */
public class DeleteMediaEvent {
    private final String signedId;

    public DeleteMediaEvent(String signedId) {
        this.signedId = signedId;
    }

    public String getSignedId() {
        return signedId;
    }
}
