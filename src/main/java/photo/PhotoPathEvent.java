package photo;

/** Bus event: send this local photo (original size or not) in the open chat. */
public class PhotoPathEvent {
    private final String path;
    private final boolean original;

    public PhotoPathEvent(String path, boolean original) {
        this.path = path;
        this.original = original;
    }

    public String getPath() {
        return path;
    }

    public boolean isOriginal() {
        return original;
    }
}
