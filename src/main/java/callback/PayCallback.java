package callback;

/** A payment dialog's purchase went through. */
public interface PayCallback {
    void onPaySuccess();
}
